/*
 * Category node holding an id, a name, a default order and a list of child CategoryDTO entries, so
 * categories can nest into a tree.
 */
package com.taltevo.rest.category;

import java.util.List;

public class CategoryDTO {

    private Long id;
    private String name;
    private Integer defaultOrder;
    /**
     * Self-referencing list that can be read but not set here; a node whose list is null or empty
     * has no children.
     */
    private List<CategoryDTO> childrens;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public List<CategoryDTO> getChildrens() {
        return childrens;
    }
}
