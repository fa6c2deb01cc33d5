/*
 * Declares a resettable CADASTROS table on Tabela. The constructor sets names, type and primary
 * key, and adicionaColunas adds sixteen columns. No key overrides appear, so the constructor's
 * primary key is the only key set in this class. Three smallint columns are bound through
 * classeEnum to StatusPosIntegrado, SmartPosSDK and EnumSimNao, and two of them also get a
 * valorDefault. Names are literals or come from IiIIiiiiiiIiiI on TcCompNfse1 and
 * InformacaoSuplementarMDFE.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.SmartPosSDK;
import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Cadastro da tabela de POS integrado
 */
public class PosIntegradoTB extends Tabela {

    public PosIntegradoTB() {

        super(TcCompNfse1.IiIIiiiiiiIiiI(""),
                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);

        setChavePrimaria(TcCompNfse1.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // notNull and notMostrarGrid are chained on the object the column call returns. The bigint
        // below gets notMostrarGrid the same way, and no other column here does.
        serial("", InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).notMostrarGrid();

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 64);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 64);

        dateTime(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        // This and the next four lines declare five varChar columns that share a 512-character
        // cap. They are wider than the 64- and 128-character columns around them.
        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 512);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 512);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 512);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 512);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 512);

        varChar(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 128);

        bigInt(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        // The StatusPosIntegrado column is bound through classeEnum and also receives a
        // valorDefault.
        smallInt(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).classeEnum(StatusPosIntegrado.class).valorDefault("");

        dateTime(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        // Unlike the enum columns before and after it, the SmartPosSDK column gets no
        // valorDefault.
        smallInt(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).classeEnum(SmartPosSDK.class);

        smallInt(TcCompNfse1.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
    }
}
