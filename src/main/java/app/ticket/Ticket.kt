/*
 * Serializable immutable ticket record whose five string fields are set once.
 */
package app.ticket

import java.io.Serializable

class Ticket(val protocol:String, val status:String, val area:String, val what:String, val date:String) : Serializable
