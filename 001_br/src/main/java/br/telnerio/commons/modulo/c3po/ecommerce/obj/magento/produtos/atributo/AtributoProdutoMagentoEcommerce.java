/*
 * Maps one product attribute to and from JSON with Jackson, renaming each field to a snake_case
 * key through @JsonProperty. The flags are split between primitive booleans and Strings, so they
 * behave differently when absent: booleans fall back to false, Strings to null. Options travel as
 * a nested list of OpcoesAtributoProdutoMagentoEcommerce. The class has only the implicit
 * no-argument constructor, which Jackson uses before filling fields through the setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtributoProdutoMagentoEcommerce {

	/**
	 * Boxed Long with NON_NULL, so an attribute with no id yet is written without the attribute_id
	 * key rather than as null. Each field name matches its accessor names, so Jackson merges
	 * getter, setter and field into the one renamed key; renaming a field alone could emit a
	 * second key.
	 */
	@JsonInclude(Include.NON_NULL)
	@JsonProperty("attribute_id")
	private Long idAttribute;
	@JsonProperty("attribute_code")
	private String attributeCode;
	@JsonProperty("default_frontend_label")
	private String defaultFrontendLabel;
	@JsonProperty("frontend_input")
	private String frontendInput;
	/**
	 * Primitive boolean: when is_required is missing from the input the value stays false, and on
	 * output the key is always sent, holding true or false.
	 */
	@JsonProperty("is_required")
	private boolean required;
	@JsonProperty("is_html_allowed_on_front")
	private boolean htmlAllowedOnfront;
	@JsonProperty("used_for_sort_by")
	private boolean usedForSortBy;
	@JsonProperty("is_filterable")
	private boolean filterable;
	@JsonProperty("is_filterable_in_search")
	private boolean filterableInSearch;
	@JsonProperty("is_used_in_grid")
	private boolean usedInGrid;
	@JsonProperty("is_visible_in_grid")
	private boolean visibleInGrid;
	@JsonProperty("is_filterable_in_grid")
	private boolean filterableInGrid;
	/**
	 * This flag and the five after it are Strings rather than booleans, so whatever value the JSON
	 * holds is passed through unchanged. A missing key leaves null, which has no NON_NULL here and
	 * is written back as JSON null unless the mapper's inclusion is configured otherwise.
	 */
	@JsonProperty("is_searchable")
	private String searchable;
	@JsonProperty("is_visible_in_advanced_search")
	private String visibleInAdvancedAearch;
	@JsonProperty("is_comparable")
	private String comparable;
	@JsonProperty("is_used_for_promo_rules")
	private String usedForPromoRules;
	@JsonProperty("is_visible_on_front")
	private String visibleOnFront;
	@JsonProperty("used_in_product_listing")
	private String usedInProductListing;
	@JsonProperty("is_visible")
	private boolean visible;
	@JsonProperty("scope")
	private String scope;
	@JsonProperty("is_user_defined")
	private boolean userDefined;
	@JsonProperty("backend_type")
	private String backendType;
	@JsonProperty("default_value")
	private String defaultValue;
	@JsonProperty("is_unique")
	private String unique;
	/**
	 * entity_type_id is kept as a String, so a numeric id in the JSON is held as text.
	 */
	@JsonProperty("entity_type_id")
	private String tipoEntidade;
	/**
	 * NON_NULL drops the options key only when the list is null; an empty list is still written as
	 * [].
	 */
	@JsonInclude(Include.NON_NULL)
	@JsonProperty("options")
	private List<OpcoesAtributoProdutoMagentoEcommerce> listaOpcoes;

	public Long getIdAttribute() {
		return idAttribute;
	}

	public void setIdAttribute(Long idAttribute) {
		this.idAttribute = idAttribute;
	}

	public String getAttributeCode() {
		return attributeCode;
	}

	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
	}

	public String getDefaultFrontendLabel() {
		return defaultFrontendLabel;
	}

	public void setDefaultFrontendLabel(String defaultFrontendLabel) {
		this.defaultFrontendLabel = defaultFrontendLabel;
	}

	public String getFrontendInput() {
		return frontendInput;
	}

	public void setFrontendInput(String frontendInput) {
		this.frontendInput = frontendInput;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isHtmlAllowedOnfront() {
		return htmlAllowedOnfront;
	}

	public void setHtmlAllowedOnfront(boolean htmlAllowedOnfront) {
		this.htmlAllowedOnfront = htmlAllowedOnfront;
	}

	public boolean isUsedForSortBy() {
		return usedForSortBy;
	}

	public void setUsedForSortBy(boolean usedForSortBy) {
		this.usedForSortBy = usedForSortBy;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public boolean isFilterableInSearch() {
		return filterableInSearch;
	}

	public void setFilterableInSearch(boolean filterableInSearch) {
		this.filterableInSearch = filterableInSearch;
	}

	public boolean isUsedInGrid() {
		return usedInGrid;
	}

	public void setUsedInGrid(boolean usedInGrid) {
		this.usedInGrid = usedInGrid;
	}

	public boolean isVisibleInGrid() {
		return visibleInGrid;
	}

	public void setVisibleInGrid(boolean visibleInGrid) {
		this.visibleInGrid = visibleInGrid;
	}

	public boolean isFilterableInGrid() {
		return filterableInGrid;
	}

	public void setFilterableInGrid(boolean filterableInGrid) {
		this.filterableInGrid = filterableInGrid;
	}

	public String getSearchable() {
		return searchable;
	}

	public void setSearchable(String searchable) {
		this.searchable = searchable;
	}

	public String getVisibleInAdvancedAearch() {
		return visibleInAdvancedAearch;
	}

	public void setVisibleInAdvancedAearch(String visibleInAdvancedAearch) {
		this.visibleInAdvancedAearch = visibleInAdvancedAearch;
	}

	public String getComparable() {
		return comparable;
	}

	public void setComparable(String comparable) {
		this.comparable = comparable;
	}

	public String getUsedForPromoRules() {
		return usedForPromoRules;
	}

	public void setUsedForPromoRules(String usedForPromoRules) {
		this.usedForPromoRules = usedForPromoRules;
	}

	public String getVisibleOnFront() {
		return visibleOnFront;
	}

	public void setVisibleOnFront(String visibleOnFront) {
		this.visibleOnFront = visibleOnFront;
	}

	public String getUsedInProductListing() {
		return usedInProductListing;
	}

	public void setUsedInProductListing(String usedInProductListing) {
		this.usedInProductListing = usedInProductListing;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public boolean isUserDefined() {
		return userDefined;
	}

	public void setUserDefined(boolean userDefined) {
		this.userDefined = userDefined;
	}

	public String getBackendType() {
		return backendType;
	}

	public void setBackendType(String backendType) {
		this.backendType = backendType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getTipoEntidade() {
		return tipoEntidade;
	}

	public void setTipoEntidade(String tipoEntidade) {
		this.tipoEntidade = tipoEntidade;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this attribute's
	 * options.
	 */
	public List<OpcoesAtributoProdutoMagentoEcommerce> getListaOpcoes() {
		return listaOpcoes;
	}

	public void setListaOpcoes(List<OpcoesAtributoProdutoMagentoEcommerce> listaOpcoes) {
		this.listaOpcoes = listaOpcoes;
	}

}
