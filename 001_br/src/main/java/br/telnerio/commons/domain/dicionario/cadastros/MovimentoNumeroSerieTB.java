/*
 * Defines a register table through the Tabela schema model. The constructor passes names, a true
 * flag and a register type, and sets the primary key. adicionaColunas lays out date, numeric, text
 * and enum-backed columns, and one foreign key links a column to another table. A column listener
 * hands every finished action on one column to the shared MovimentoNumeroSerieCommonRN rule
 * object.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.MovimentoNumeroSerieCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

public class MovimentoNumeroSerieTB extends Tabela {
    
    public MovimentoNumeroSerieTB() {
        super(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), true, ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(NfeXML.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void adicionaColunas() {
        // Required serial surrogate key; with no notMostrarGrid() call it stays visible in the
        // grid, unlike the keys of the other tables in this package.
        this.serial("",ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")).notNull();        
        this.dateTime("",NfeXML.IiIIiiiiiiIiiI(""));
        this.bigInt(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""));
        this.varChar(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""), 40);
        this.bigInt(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""));
        this.smallInt(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""));
        // One-character column bound to the TipoMovimento enum; the next line binds a smallint to
        // EnumSimNao the same way.
        this.varChar(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""),1).classeEnum(TipoMovimento.class);
        this.smallInt(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // This foreign key uses a six-argument form, where the other tables in this package use
        // four arguments.
        this.addChaveEstrangeira(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), "", "", NfeXML.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected void adicionaColunaListener() {
        // beforeAction is left empty, so nothing is checked or blocked before a change.
        // afterAction calls popularDataMovimento on the singleton with null and ignores both the
        // column and the action code, so it runs after every kind of action.
        this.getColuna("").setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                MovimentoNumeroSerieCommonRN.getInstance().popularDataMovimento(null);
            }
        });
    }

}
