/*
 * Declares a fiscal-rule table in the NOTAS_FISCAIS group that links records through two bigInt
 * columns and has no text columns. The constructor sets identity, primary key and reset
 * permission. The column hook marks only the first bigInt as required, and the key hook declares
 * two foreign keys with descriptions. A single index is added in the protected hook.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

public class RegraFiscalGrupoProdutoTB extends Tabela {
    public RegraFiscalGrupoProdutoTB() {
        super(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Required column: notNull is chained, unlike on the next bigInt.
        bigInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // No notNull is chained here, so this second reference column stays optional.
        bigInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // First of two foreign keys; each is built the same way and gets its own chained
        // description.
        addChaveEstrangeira(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), "")
                .descricao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));

        // Second foreign key, declared separately from the first so each carries its own
        // description.
        addChaveEstrangeira(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), "")
                .descricao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // One index only, though two foreign keys are declared above.
        addIndice(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }
}
