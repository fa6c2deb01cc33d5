/*
 * Builds one query with the USelect builder and passes it, together with a file writer, to the
 * inherited consumirSQL, so the result goes into a single output file. gerar names the file inside
 * the given folder and hands registroP2 to the inherited gerarArquivo as the writing callback.
 * registroP2 reads the session's branch code from the parameters object stored by the constructor.
 * The query is rebuilt on every call, so no query state carries over between runs.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.ParametrosArquivoPaf;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

/**
 * GERAÇÃO DOS REGISTROS P2
 */
public class RegistroPafNfceP extends AbstractGravaRegistroPaf {

    /**
     * Parameters supplied at construction. Only the session's branch code is read from them, and
     * only when registroP2 runs, so a null here fails with a NullPointerException while the query
     * is being built, not in the constructor.
     */
    private ParametrosArquivoPaf param;

    public RegistroPafNfceP(ParametrosArquivoPaf p) {
        // The reference is stored as given, with no check.
        param=p;
    }

    /**
     * Gera o arquivo do registro P2 na pasta informada.
     */
    public void gerar(File pasta) {
        // The file name comes from a lookup call, not a literal. With java.io.File, a null folder
        // makes the name resolve on its own, relative to the working directory.
        File file = new File(pasta, ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
        // The lambda is the writing callback. Because registroP2 declares IOException, the
        // callback type that gerarArquivo accepts must let that exception propagate out of the
        // lambda.
        gerarArquivo(file, txt -> registroP2(txt));
    }

    /**
     * Grava o registro P2.
     * 
     * @param txt O buffer de saida
     * @throws IOException Quando ocorre algum erro de IO
     */
    protected void registroP2(BufferedWriter txt) throws IOException {
        // The query starts from one table and adds a column given with two names and a single-name
        // column. It then chains a long run of columns, each carrying EnumJoin.RIGHT_JOIN and a
        // one-element array of join key names. The filter is two bracketed groups joined by E. The
        // first group is equality with the session's branch code OU an IS_NULL test. The second is
        // equality with zero OU another IS_NULL test. The parentheses are explicit Condicao
        // entries, so removing or moving one changes how OU and E group. A single Ordem is added
        // last.
        USelect devolucao = new USelect(Configuracao.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL("", "",
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(Configuracao.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{Configuracao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""),
                        EnumJoin.RIGHT_JOIN, new String[]{ErroRetornoEcommerce.IiIIiiiiiiIiiI("")}))
                // filial da sessão ou sem filial
                .add(new Condicao(Separador.ABRE_PARENTESIS))
                .add(new Condicao("", Operador.IGUAL, param.getSessao().getCodigoFilial()))
                .add(new Condicao(OperadorLogico.OU))
                .add(new Condicao("", Operador.IS_NULL))
                .add(new Condicao(Separador.FECHA_PARENTESIS))
                .add(new Condicao(OperadorLogico.E))
                .add(new Condicao(Separador.ABRE_PARENTESIS))
                .add(new Condicao(Configuracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
                .add(new Condicao(OperadorLogico.OU))
                .add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL))
                .add(new Condicao(Separador.FECHA_PARENTESIS))
                .add(new Ordem(""));

        // registroP2 writes nothing to txt itself, so everything that reaches the output file
        // comes from this inherited call running the query just built.
        consumirSQL(txt, devolucao);
    }

}
