package app.flow

import java.io.Serializable

/** Options of one run of the capture flow, handed to FlowManagerActivity with its intent. */
class FlowConfig : Serializable
