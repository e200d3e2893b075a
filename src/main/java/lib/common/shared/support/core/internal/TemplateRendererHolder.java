/*
 * A RemoteViewTemplate built from an int, a Context and a CleverTap TemplateRenderer. Its position
 * field starts at 0 and is assigned only from outside this class.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

import com.clevertap.android.pushtemplates.TemplateRenderer;

public final class TemplateRendererHolder extends RemoteViewTemplate {
    public int position;

    public TemplateRendererHolder(int i, Context context, TemplateRenderer templateRenderer) {
        super(i, context, templateRenderer);
    }
}
