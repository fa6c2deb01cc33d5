package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObjRejeicaoNfceRelatorio {
    public int codigo;
    public String descricao;
    public int ocorrencias;
    /** Produtos envolvidos na rejeicao: codigo -> "codigo - nome", na ordem em que apareceram. */
    public Map<String, String> produtos = new LinkedHashMap<>();
}
