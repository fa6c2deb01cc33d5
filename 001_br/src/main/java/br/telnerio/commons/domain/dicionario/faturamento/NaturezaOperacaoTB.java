package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoDifaST;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRemessaTerceiros;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.sped.fiscal.PosseItem;

public class NaturezaOperacaoTB extends Tabela {

    public NaturezaOperacaoTB() {
        super(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        setChavePrimaria(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    // Captions and column names are kept encoded and decoded when the columns are declared.
    @Override
    public void adicionaColunas() {

        serial("", ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        dominio("", Dominio.CODIGOCFOP, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1024);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 320);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 6);

        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        text(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 6);

        // Repeated groups: rate, percentage and a three-character code
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(PosseItem.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoRemessaTerceiros.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).grid(ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).grid(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoCalculoDifaST.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).grid(ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);

        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 3);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        integer(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        dominio(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ClientMercafacilUrl.IiIIiiiiiiIiiI(""));

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 1);

        smallInt("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoValorPreco.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(CstPisCofins.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 100);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(FinalidadeEmissaoNfeCFOP.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoNotaDebito.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoNotaCredito.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(PresencaConsumidorNFE.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoCfopConsignacaoEntrada.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoEnquadramentoEntidade.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoProduto.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstSNICMS.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(TipoEnquadramentoEntidade.class);

        integer(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstIPI.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstIPI.class);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 4);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 7).classeEnum(TributacaoServico.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        numeric(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        bigInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 3).classeEnum(CstICMS.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TributacaoISS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 14);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoExigibilidadeSuspensa.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoImunidade.class);

        dominio(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoRetencaoISS.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 30);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 6);

        varChar(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 1);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
}
