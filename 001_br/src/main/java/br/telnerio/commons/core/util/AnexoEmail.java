/*
 * Turns attachment records of raw bytes, MIME type and name into Jakarta Activation DataSource
 * objects, singly or for a whole array or list; both collection variants convert element by
 * element through criarDataSource and keep input order.
 */
package br.telnerio.commons.core.util;

import jakarta.activation.DataSource;
import jakarta.mail.util.ByteArrayDataSource;

import java.util.List;

public class AnexoEmail {

    public byte[] conteudo;
    public String tipoMIME;
    public String nome;

    public static DataSource criarDataSource(AnexoEmail anexo) {
        // Declared as DataSource, so the next line casts back to ByteArrayDataSource to reach
        // setName, which the interface lacks.
        DataSource ds = new ByteArrayDataSource(anexo.conteudo, anexo.tipoMIME);
        ((ByteArrayDataSource) ds).setName(anexo.nome);
        return ds;
    }

    public static DataSource[] criarDataSourceArray(AnexoEmail[] anexos) {
        DataSource[] ret = new DataSource[anexos.length];
        for (int i = 0; i < anexos.length; i++)
            ret[i] = criarDataSource(anexos[i]);
        return ret;
    }

    public static DataSource[] criarDataSourceArray(List<AnexoEmail> anexos) {
        DataSource[] ret = new DataSource[anexos.size()];
        for (int i = 0; i < anexos.size(); i++)
            ret[i] = criarDataSource(anexos.get(i));
        return ret;
    }
}
