package model;

import entity.AppMethod;

/**
 * An application method as CategoryListParser reads it: {CD, E_DESC, C_DESC, SC_DESC}.
 */
public class CategoryItem extends AppMethod {
    public CategoryItem(String code, String eDesc, String cDesc, String scDesc) {
        this.code = code;
        this.eDesc = eDesc;
        this.cDesc = cDesc;
        this.scDesc = scDesc;
    }
}
