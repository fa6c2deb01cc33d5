package br.telnerio.commons.dashboard;

/**
 * Tipo de uma entrada do menu do dashboard: menu raiz, grupo de itens ou item.
 */
public enum TipoMenuDashBoard {

    MENU,
    GRUPO,
    ITEM
}
