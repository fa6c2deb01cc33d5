/*
 * Declares the schema of a financial table whose rows carry receipt-reconciliation data, by
 * extending Tabela and filling its three overridden hooks. The constructor fixes the table name, a
 * second naming argument, the FINANCEIRO table type and the primary key. adicionaColunas lists the
 * columns in sequence, each named by a call to CbsIMendes.IiIIiiiiiiIiiI or
 * PerfilItemEdicao.IiIIiiiiiiIiiI. It covers integer, date, text, JSON and Dominio.PRECO6 columns,
 * with several small integers bound to status, yes/no, document-type, payment-form and
 * capture-medium enums. adicionaChavesEstrangeiras and adicionaIndices then add four foreign keys
 * and five indices over those names.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

/**
 * Holds no fields of its own, so all schema state lives in what Tabela records through the builder
 * calls below.
 */
public class ConciliacaoRecebimentoTB extends Tabela {

    public ConciliacaoRecebimentoTB() {
        // TipoTabela.FINANCEIRO groups this table with the other financial tables, while the two
        // computed strings supply its naming arguments.
        super(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        // Registering the primary key in the constructor means every instance carries it,
        // independent of when the column hooks run.
        setChavePrimaria(CbsIMendes.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // The serial key column comes first; notNull makes it mandatory, and notMostrarGrid keeps
        // this generated identifier out of grid listings.
        serial("", PerfilItemEdicao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Six 64-bit integer columns follow. Unlike the serial column they get no notNull call, so
        // that constraint is not set on them here.
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        
        // Five date-only columns.
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        
        // The third varChar argument caps the length: 10 characters here, then 60 for each of the
        // next four.
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 10);
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 60);  
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 60);  
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 60);
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 60);
        
        // Each Dominio.PRECO6 column takes its type from the shared domain, so changing that
        // domain changes every such column together.
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        text(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        // classeEnum links the stored small integer to StatusConciliacaoRecebimento. The next two
        // do the same for the financial status and for EnumSimNao, so these columns carry enum
        // values rather than free numbers.
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(StatusConciliacaoRecebimento.class);
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(StatusFinanceiroConciliacaoRecebimento.class);
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);        
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        // The document-type code is enum-backed. The two bigInt columns after it have no foreign
        // key declared inline; keys are only added in adicionaChavesEstrangeiras.
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(TipoDocumentoConciliacao.class);
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        // Payment form and capture medium are stored as small integers bound to the
        // Conciflex-specific enums FormaPagamentoConciflex and MeioCapturaConciflex.
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(FormaPagamentoConciflex.class);
        smallInt(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).classeEnum(MeioCapturaConciflex.class);
        // Length caps are 10 here and 100 two lines below, with an unbounded text column between
        // them.
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 10);
        text(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        varChar(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), 100);
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        // Ten more columns in the Dominio.PRECO6 domain, so this column type is used fifteen times
        // in the class.
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        dominio(CbsIMendes.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        date(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        text(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        // Both JSON columns are hidden from the grid, the only columns besides the serial key
        // marked this way.
        json(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).notMostrarGrid();
        json(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each foreign key takes four arguments, two of them computed names, and each of the four
        // calls here is built from a different mix of the two naming helpers.
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        // Each of the five indices pairs a PerfilItemEdicao name with a CbsIMendes name.
        addIndice(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        addIndice(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        addIndice(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        addIndice(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
        addIndice(PerfilItemEdicao.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
    }

}
