package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

/**
 * One page of messages. count and pageNum sit beside the list, and all three are public, so they
 * can be read or replaced without the accessors.
 */
public class MsgQueryBean extends BaseBean {
    /**
     * Primitive ints, so a value never set reads as 0, which cannot be told apart from an explicit
     * zero.
     */
    public int count;
    public int pageNum;
    public List<MsgsData> msgs;

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * The property is named "records" but the field is msgs. Property-based access sees "records"
     * and field-based access sees "msgs", so renaming either side splits them. Returns null when
     * no list was set, not an empty list.
     */
    public List<MsgsData> getRecords() {
        return msgs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRecords(List<MsgsData> msgs) {
        this.msgs = msgs;
    }


    /**
     * Static nested class, so instances need no enclosing MsgQueryBean.
     */
    public static class MsgsData {

        /**
         * createTime and updateTime are longs that read 0 when unset, while messageTime is a
         * String. Nothing here converts one form into the other.
         */
        public long createTime;
        public int id;
        public String memo;
        public String messageAuthor;
        public String messageContent;
        public String messageDesc;
        public long messageId;
        public String messageKey;
        public String messageTime;
        public String messageTitle;
        public int messageType;
        public int readStatus;
        public int status;
        public long updateTime;
        public String userPhone;
        public String uuid;

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        /**
         * Every String getter in this class maps null to "". The public fields still keep null, so
         * direct field reads need their own null check.
         */
        public String getMemo() {
            return memo == null ? "" : memo;
        }

        public String getMessageAuthor() {
            return messageAuthor == null ? "" : messageAuthor;
        }

        public String getMessageContent() {
            return messageContent == null ? "" : messageContent;
        }

        public String getMessageDesc() {
            return messageDesc == null ? "" : messageDesc;
        }

        public long getMessageId() {
            return messageId;
        }

        public String getMessageKey() {
            return messageKey == null ? "" : messageKey;
        }

        public String getMessageTime() {
            return messageTime == null ? "" : messageTime;
        }

        public String getMessageTitle() {
            return messageTitle == null ? "" : messageTitle;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUserPhone() {
            return userPhone == null ? "" : userPhone;
        }

        public String getUuid() {
            return uuid == null ? "" : uuid;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setMessageAuthor(String messageAuthor) {
            this.messageAuthor = messageAuthor;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageDesc(String messageDesc) {
            this.messageDesc = messageDesc;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setMessageKey(String messageKey) {
            this.messageKey = messageKey;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
