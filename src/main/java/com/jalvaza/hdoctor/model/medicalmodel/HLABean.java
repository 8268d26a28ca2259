/*
 * Stores a flat set of String values: left and right fields numbered one to eight, two kind
 * labels, three parts of an explanatory note, and operator and error text. Each field has a plain
 * getter and setter, and no field depends on another, so the class only carries values. Unlike
 * most beans in this package, it does not implement Serializable and declares no constructor, so
 * only the implicit no-argument constructor exists.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

public class HLABean {

    /**
     * Linbasize : 33
     * left1 : 2015-09-10
     * left2 : 2015-09-10
     * left3 : 2018-03-13
     * left4 : 2005
     * left5 : 8
     * left6 : 2
     * left7 : 无
     * left8 : 无
     * lkind : (Flow PRA)
     * llkind : (Flow PRA)
     * right1 : 欧林巴巴克隆3
     * right2 :
     * right3 : (初次）预移植配型
     * right4 : 本年度第13例
     * right5 : 2
     * right6 : 0
     * right7 : 从未输血 不详  无
     * right8 : 无
     */

    private String Linbasize;
    /**
     * Every value is a String, including samples that look like dates or counts, such as
     * "2015-09-10" or "8". Callers that need a number or a date must parse it themselves.
     */
    private String left1;
    private String left2;
    private String left3;
    private String left4;
    private String left5;
    private String left6;
    private String left7;
    private String left8;
    /**
     * lkind and llkind are separate fields even though both samples carry the same text, so
     * setting one does not change the other.
     */
    private String lkind;
    private String llkind;
    private String right1;
    private String right2;
    private String right3;
    private String right4;
    private String right5;
    private String right6;
    private String right7;
    private String right8;
    /**
     * The three help parts are separate fields, so each can be set and read on its own; nothing in
     * this class joins them.
     */
    private String concerned_help_one;//说明中的第一部分
    private String concerned_help_two;//说明中的第二部分
    private String concerned_help_three;//说明中的第三部分  dsaAll》0包括1的时候，dsaInfo字段里面的"dsaInfo":"Detected without C1q fixation"
    /**
     * Like the other fields, these are Strings; errorsize is not a numeric field despite its name.
     */
    private String operatorinfo;
    private String errorsize;

    public String getConcerned_help_one() {
        return concerned_help_one;
    }

    public void setConcerned_help_one(String concerned_help_one) {
        this.concerned_help_one = concerned_help_one;
    }

    public String getConcerned_help_three() {
        return concerned_help_three;
    }

    public void setConcerned_help_three(String concerned_help_three) {
        this.concerned_help_three = concerned_help_three;
    }

    public String getConcerned_help_two() {
        return concerned_help_two;
    }

    public void setConcerned_help_two(String concerned_help_two) {
        this.concerned_help_two = concerned_help_two;
    }

    public String getOperatorinfo() {
        return operatorinfo;
    }

    public void setOperatorinfo(String operatorinfo) {
        this.operatorinfo = operatorinfo;
    }

    public String getErrorsize() {
        return errorsize;
    }

    public void setErrorsize(String errorsize) {
        this.errorsize = errorsize;
    }

    /**
     * The left and right fields share the indices one through eight, but the class keeps no link
     * between them, so setting left3 leaves right3 unchanged.
     */
    public String getLeft1() {
        return left1;
    }

    public void setLeft1(String left1) {
        this.left1 = left1;
    }

    public String getLeft2() {
        return left2;
    }

    public void setLeft2(String left2) {
        this.left2 = left2;
    }

    public String getLeft3() {
        return left3;
    }

    public void setLeft3(String left3) {
        this.left3 = left3;
    }

    public String getLeft4() {
        return left4;
    }

    public void setLeft4(String left4) {
        this.left4 = left4;
    }

    public String getLeft5() {
        return left5;
    }

    public void setLeft5(String left5) {
        this.left5 = left5;
    }

    public String getLeft6() {
        return left6;
    }

    public void setLeft6(String left6) {
        this.left6 = left6;
    }

    public String getLeft7() {
        return left7;
    }

    public void setLeft7(String left7) {
        this.left7 = left7;
    }

    public String getLeft8() {
        return left8;
    }

    public void setLeft8(String left8) {
        this.left8 = left8;
    }

    public String getLinbasize() {
        return Linbasize;
    }

    /**
     * Assigns Linbasize without this. because the capitalised field name differs from the
     * lowercase parameter.
     */
    public void setLinbasize(String linbasize) {
        Linbasize = linbasize;
    }

    public String getLkind() {
        return lkind;
    }

    public void setLkind(String lkind) {
        this.lkind = lkind;
    }

    public String getLlkind() {
        return llkind;
    }

    public void setLlkind(String llkind) {
        this.llkind = llkind;
    }

    public String getRight1() {
        return right1;
    }

    public void setRight1(String right1) {
        this.right1 = right1;
    }

    public String getRight2() {
        return right2;
    }

    public void setRight2(String right2) {
        this.right2 = right2;
    }

    public String getRight3() {
        return right3;
    }

    public void setRight3(String right3) {
        this.right3 = right3;
    }

    public String getRight4() {
        return right4;
    }

    public void setRight4(String right4) {
        this.right4 = right4;
    }

    public String getRight5() {
        return right5;
    }

    public void setRight5(String right5) {
        this.right5 = right5;
    }

    public String getRight6() {
        return right6;
    }

    public void setRight6(String right6) {
        this.right6 = right6;
    }

    public String getRight7() {
        return right7;
    }

    public void setRight7(String right7) {
        this.right7 = right7;
    }

    public String getRight8() {
        return right8;
    }

    public void setRight8(String right8) {
        this.right8 = right8;
    }
}
