/*
 * Fills a ForYouCalculatorFragment's dependencies; HiltFragmentBase calls it once per fragment
 * instance.
 */
package app.calculator;

public interface DaoServiceConfigurer {
    void configure(ForYouCalculatorFragment fragment);
}
