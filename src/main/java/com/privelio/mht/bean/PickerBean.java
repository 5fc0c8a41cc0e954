/*
 * Three-level category tree: each PickerBean holds a list of ClassTwoBean, and each of those a
 * list of ClassThreeBean. Only the top level implements IPickerViewData, so only its name reaches
 * the picker, through getPickerViewText.
 */
package com.privelio.mht.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One upload category with its sub-categories; the picker shows its name.
 */
public class PickerBean implements IPickerViewData {
    private String id;
    private String name;
    private List<ClassTwoBean> class_two;

    public String getId() {
        return id;
    }

    public List<ClassTwoBean> getClass_two() {
        return class_two;
    }

    /**
     * The only accessor for name at this level; there is no getName.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class ClassTwoBean {
        private String id;
        private String name;
        private List<ClassThreeBean> class_three;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ClassThreeBean> getClass_three() {
            return class_three;
        }

        /**
         * The third level carries a name and no id.
         */
        public static class ClassThreeBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
