package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

public class ObjRejeicaoNfceRelatorio {
    public int codigo;
    public String descricao;
    public int ocorrencias;
    public String produtos;
}
