/*
 * Has exactly two constants, so a when over it needs two branches.
 */
package logging

/** Level of a capture SDK log line: D for the flow's steps, E for failures. */
enum class LogLevel {
    D,
    E
}
