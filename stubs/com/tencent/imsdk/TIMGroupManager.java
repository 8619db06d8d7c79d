// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): keeps the groups created here and their members in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_USED = 10021;
    static final int ERR_GROUP_ID_OWNED = 10025;

    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;
        String introduction;
        String notification;
        TIMGroupAddOpt addOption;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public void setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
        }
    }

    private static class Group {
        final CreateGroupParam param;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(CreateGroupParam param, String owner) {
            this.param = param;
            this.owner = owner;
        }
    }

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Group> groups = new HashMap<>();
    private int generatedIds;

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The creator owns the new group and is its first member; the callback gets the group id. */
    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        String me = TIMManager.getInstance().getLoginUser();
        int err = 0;
        String id;
        synchronized (this) {
            id = param.groupId != null ? param.groupId : "@group#" + (++generatedIds);
            Group existing = groups.get(id);
            if (me == null) {
                err = TIMManager.ERR_NOT_LOGGED_IN;
            } else if (existing != null) {
                err = me.equals(existing.owner) ? ERR_GROUP_ID_OWNED : ERR_GROUP_ID_USED;
            } else {
                Group group = new Group(param, me);
                group.members.add(me);
                groups.put(id, group);
            }
        }
        final String groupId = id;
        final int code = err;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(groupId);
                } else {
                    callback.onError(code, describe(code, groupId));
                }
            }
        });
    }

    /**
     * The add option and reason are ignored and the user joins at once, unlike IM, where
     * TIM_GROUP_ADD_AUTH needs approval and TIM_GROUP_ADD_FORBID refuses.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String me = TIMManager.getInstance().getLoginUser();
        int err;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (me == null) {
                err = TIMManager.ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                err = ERR_GROUP_NOT_FOUND;
            } else {
                group.members.add(me);
                err = 0;
            }
        }
        report(callback, err, groupId);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String me = TIMManager.getInstance().getLoginUser();
        int err;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (me == null) {
                err = TIMManager.ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                err = ERR_GROUP_NOT_FOUND;
            } else if (!group.members.remove(me)) {
                err = ERR_NO_PERMISSION;
            } else {
                err = 0;
            }
        }
        report(callback, err, groupId);
    }

    /** Only the owner may delete a group. */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        String me = TIMManager.getInstance().getLoginUser();
        int err;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (me == null) {
                err = TIMManager.ERR_NOT_LOGGED_IN;
            } else if (group == null) {
                err = ERR_GROUP_NOT_FOUND;
            } else if (!me.equals(group.owner)) {
                err = ERR_NO_PERMISSION;
            } else {
                groups.remove(groupId);
                err = 0;
            }
        }
        report(callback, err, groupId);
    }

    /**
     * The server's side (IM's REST API, used by the app's backend): makes sure the group exists,
     * owned by owner, with owner and these members in it.
     */
    public synchronized void ensureGroup(String groupId, String owner, Collection<String> members) {
        Group group = groups.get(groupId);
        if (group == null) {
            CreateGroupParam param = new CreateGroupParam("Public", groupId);
            param.setGroupId(groupId);
            group = new Group(param, owner);
            groups.put(groupId, group);
        }
        group.members.add(owner);
        group.members.addAll(members);
    }

    /** The server's side: drops every group (its data was reloaded). */
    public synchronized void clear() {
        groups.clear();
    }

    /** The group's members (empty if there is no such group). */
    synchronized List<String> members(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<>(group.members);
    }

    /** 0 when the user may send to the group, otherwise the error code. */
    synchronized int checkCanSend(String groupId, String user) {
        Group group = groups.get(groupId);
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        return group.members.contains(user) ? 0 : ERR_NO_PERMISSION;
    }

    private static void report(final TIMCallBack callback, final int code, final String groupId) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, describe(code, groupId));
                }
            }
        });
    }

    static String describe(int code, String groupId) {
        switch (code) {
            case TIMManager.ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_GROUP_NOT_FOUND:
                return "group not found: " + groupId;
            case ERR_GROUP_ID_OWNED:
                return "group " + groupId + " was already created by you";
            case ERR_GROUP_ID_USED:
                return "group id " + groupId + " is used by another user";
            default:
                return "not allowed: not the owner or not a member of group " + groupId;
        }
    }
}
