/*
 * Callbacks for a checked or selected menu item, each given both the menu and the item.
 */
package lib.common.shared.support.core.internal;

public interface MenuActionListener {
    void onMenuItemChecked(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);

    void onMenuItemSelected(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);
}
