/*
 * Describes a navigation bar: a title plus whether a right-hand button shows and which text and
 * icon it carries, held in plain getters and setters with no checks.
 */
package com.galdevo.richinmed.entity.js;

public class NaviBarEntity {

    private String title;
    /**
     * False until set, so the right button is hidden by default.
     */
    private boolean showRightBtn;
    private String rightBtnText;
    private String rightBtnIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowRightBtn() {
        return showRightBtn;
    }

    public void setShowRightBtn(boolean showRightBtn) {
        this.showRightBtn = showRightBtn;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public String getRightBtnIcon() {
        return rightBtnIcon;
    }

    public void setRightBtnIcon(String rightBtnIcon) {
        this.rightBtnIcon = rightBtnIcon;
    }
}
