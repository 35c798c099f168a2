/*
 * Three categories of URI source, carried by LoadUriAction.
 */
package app.calculator

enum class UriType {
    LOCAL, PASTE, SHARED
}
