/*
 * Describes a category node whose field names keep the snake_case form of the JSON keys, since no
 * mapping annotations rename them. The two list fields hold instances of this same class, the
 * ancestors in path_from_root and the direct subcategories in children_categories, so a category
 * can be walked up or down as a tree. The Portuguese getters at the end only delegate, returning
 * the same values and list references.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import java.io.Serializable;
import java.util.List;

public class CategoriaMercadoLivreGSON implements Serializable {

    private String id;
    private String name;
    private String attribute_types;
    private List<CategoriaMercadoLivreGSON> path_from_root;
    private List<CategoriaMercadoLivreGSON> children_categories;

    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getAttribute_types() {
	return attribute_types;
    }

    public void setAttribute_types(String attribute_types) {
	this.attribute_types = attribute_types;
    }

    public List<CategoriaMercadoLivreGSON> getPath_from_root() {
	return path_from_root;
    }

    public void setPath_from_root(List<CategoriaMercadoLivreGSON> path_from_root) {
	this.path_from_root = path_from_root;
    }

    public List<CategoriaMercadoLivreGSON> getChildren_categories() {
	return children_categories;
    }

    public void setChildren_categories(List<CategoriaMercadoLivreGSON> children_categories) {
	this.children_categories = children_categories;
    }

    public String getTipoAtributo() {
	return getAttribute_types();
    }

    public List<CategoriaMercadoLivreGSON> getPais() {
	return getPath_from_root();
    }

    public List<CategoriaMercadoLivreGSON> getFilhos() {
	return getChildren_categories();
    }

}
