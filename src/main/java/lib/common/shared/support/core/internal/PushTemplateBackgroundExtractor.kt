/*
 * Builds the background element list from the PT_BG extra and throws if that key is absent.
 */
package lib.common.shared.support.core.internal

class PushTemplateBackgroundExtractor(extras: HashMap<String, Any>) : PushTemplateBase(extras) {

    override fun getBackgroundList(): MutableList<TemplateElement<out Any>> {
        return TemplateListFactory.create(extras["PT_BG"]!!)
    }
}
