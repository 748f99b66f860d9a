/*
 * Abstract base bean for records that carry chain, company, shop, operator, source and remark
 * fields plus create and update stamps; Advert and User extend it. Every accessor is final, so
 * subclasses inherit it unchanged and cannot override it. Each accessor simply reads or writes its
 * private field.
 */
package com.pelrotix.reception.model;

public abstract class BaseModel {
    private String chainId;

    private String compId;

    /**
     * The create and update stamps are plain strings. Nothing here parses or checks their format,
     * so any text the caller supplies is stored as is.
     */
    private String createDate;

    private String operator;

    private String operatorName;

    /**
     * Being private, this field is reached only through getRemark and setRemark, and any unset
     * string field here reads null.
     */
    private String remark;

    private String shopName;

    private String source;

    private String updateDate;

    public final String getChainId() {
        return chainId;
    }

    public final String getCompId() {
        return compId;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getOperator() {
        return operator;
    }

    public final String getOperatorName() {
        return operatorName;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getSource() {
        return source;
    }

    public final String getUpdateDate() {
        return updateDate;
    }

    public final void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public final void setCompId(String compId) {
        this.compId = compId;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
