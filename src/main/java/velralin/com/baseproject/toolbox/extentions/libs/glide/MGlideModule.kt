/*
 * Registers the app's Glide module through Glide's annotation processor. applyOptions only calls
 * the superclass, so Glide's default configuration applies.
 */
package velralin.com.baseproject.toolbox.extentions.libs.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
    }
}
