/*
 * A push template that is ready only when both the base template check and key validation pass.
 */
package lib.common.shared.support.core.internal

import java.util.HashMap

class PushFiveTemplate(map : HashMap<String, Any>) : PushTemplateBase(map) {
    /**
     * Must be set before isReady is called, or reading it throws.
     */
    lateinit var baseTemplate: BaseTemplateCheck
    /**
     * A missing key or a value of another type makes the cast throw.
     */
    override fun getMediaLists(): List<TemplateFieldCheck<out Any>> {
        val backgroundImageList =
           map["PT_FIVE_DEEPLINK_LIST"] as TemplateFieldCheck<out Any>
        val iconList = map["PT_FIVE_IMAGE_LIST"] as TemplateFieldCheck<out Any>

        return listOf(backgroundImageList, iconList)
    }

    override fun isReady(): Boolean {
        return baseTemplate.validate() && validateKeys()
    }

}
