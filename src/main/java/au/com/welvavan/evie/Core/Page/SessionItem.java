package au.com.welvavan.evie.Core.Page;

import au.com.welvavan.evie.Models.modules.ModuleRef;

/**
 * One session row, stored as its button's tag. getTemplateId always returns 22, so lookups pair
 * that type with parentModuleId.
 */
class SessionItem implements ModuleRef {

    public int status;
    public int sessionId;
    public int parentModuleId;

    final SessionListPage owner;


    SessionItem(SessionListPage owner)
    {
        this.owner = owner;
    }

    @Override
    public int getModuleId() {
        return parentModuleId;
    }

    @Override
    public int getTemplateId() {
        return 22;
    }
}
