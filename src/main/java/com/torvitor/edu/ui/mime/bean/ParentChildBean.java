/*
 * Describes one child of a parent: student, school, grade, class, parent and comnunityId values,
 * all strings set by reflective filling, plus a checked flag. Only checked has a setter, so it is
 * the one field a list can change in place.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 家长的孩子；checked 为列表中的选中状态（不来自服务器）
 */
public class ParentChildBean {
    /**
     * id and studentId are separate fields, and nothing here ties one to the other.
     */
    private String id;
    private String studentId;
    private String studentName;
    private String studentImg;
    private String schoolId;
    private String schoolName;
    private String gradeName;
    private String classId;
    private String className;
    private String parentId;
    private String comnunityId;
    /**
     * A primitive boolean that is false on a new object, so every child starts unselected until
     * setChecked is called.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getParentId() {
        return parentId;
    }

    public String getComnunityId() {
        return comnunityId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
