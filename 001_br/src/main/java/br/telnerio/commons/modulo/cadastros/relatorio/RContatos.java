/*
 * Plain record of one contact whose public fields are set directly; only nome also has a getter.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import java.time.LocalDate;
public class RContatos {
    public LocalDate data;
    public String descricao;
    public String descricaoHistoricoContato;
    public String nome;
    public String nomeUsuario;

    public String getNome() {
        return nome;
    }
}
