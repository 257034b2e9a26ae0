/*
 * Maps EglScope's begin onto bind and end onto unbind for GL objects.
 */
package app.egl

/**
 * A GL object that is bound while it is in use: [use] binds it, runs the block and unbinds it.
 */
interface Bindable : EglScope {
    fun bind()

    fun unbind()

    override fun begin() = bind()

    override fun end() = unbind()
}
