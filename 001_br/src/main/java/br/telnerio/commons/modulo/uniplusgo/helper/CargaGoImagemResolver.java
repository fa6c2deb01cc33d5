package br.telnerio.commons.modulo.uniplusgo.helper;

public class CargaGoImagemResolver {
    public String TipoImagemCargaGo;
}
