/*
 * Runs three conditional bulk updates as a patch step, leaving executa empty. Each goes through
 * atualizar, which counts the rows matching a condition and updates and logs them only when that
 * count is non-zero. Every condition starts from getCondicaoNfse, which is built from enum ids;
 * the first update also adds SituacaoNfe.CANCELADA and the ids of the cancelling TipoEvento
 * values.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import java.util.Arrays;
import java.util.stream.Collectors;

@DBChangeset("6.12.89")
public class Changeset455236 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // Rows meeting the cancelled condition get a value built from SituacaoNfe.CANCELADA,
        // EXCLUSAO_PENDENTE and SituacaoDocumentoFiscalFornecedor.CANCELADA.
        atualizar(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), getCondicaoCanceladas(), RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") +
                SituacaoNfe.CANCELADA.getId() + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + SituacaoDocumentoFiscalFornecedor.EXCLUSAO_PENDENTE.getId() +
                RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + SituacaoDocumentoFiscalFornecedor.CANCELADA.getId() +
                ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));

        atualizar(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), getCondicaoNfse() + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
                RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + SituacaoNfe.AUTORIZADA.getId());

        // Its condition carries the AUTORIZADA id that the previous call writes, plus
        // IMPORTACAO_PENDENTE; matching rows get a value with XML_IMPORTADO.
        atualizar(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), getCondicaoNfse() + RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + SituacaoNfe.AUTORIZADA.getId() +
                        ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + SituacaoDocumentoFiscalFornecedor.IMPORTACAO_PENDENTE.getId() +
                        RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""),
                        ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + SituacaoDocumentoFiscalFornecedor.XML_IMPORTADO.getId());
    }

    // Counts the rows matching the condition and, if there are any, updates them and logs the count
    private void atualizar(String descricao, String condicao, String valor) {
        Number total;
        // A null or zero count skips both the update and the log, so a run with nothing to change
        // writes nothing.
        if (((total = (Number) SqlNativo.executaQueryValor(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + condicao))) != null && total.longValue() != 0) {
            // The update reuses the exact condition text of the count query; false goes as the
            // second argument.
            SqlNativo.executaComandoSql(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + valor  + RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + condicao,false);
            // The logged total is the count read before the update.
            LogSistema.escreve(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), descricao + RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + total.longValue() + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Base filter for all three updates: the NFSE type id followed by the IGNORADA situation id.
     */
    private String getCondicaoNfse() {
        return RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + TipoDocumentoFiscalFornecedor.NFSE.getId() + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")
                + SituacaoDocumentoFiscalFornecedor.IGNORADA.getId();
    }

    private String getCondicaoCanceladas() {
        // Keeps each TipoEvento whose isDocumentoCancelado is true, in enum order, and joins their
        // ids with a separator piece; for example, two matches give id, separator, id.
        String ids = Arrays.stream(TipoEvento.values())
                .filter(TipoEvento::isDocumentoCancelado)
                .map(TipoEvento::getId)
                .collect(Collectors.joining(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("")));
        return getCondicaoNfse() + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + SituacaoNfe.CANCELADA.getId() + RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI("") + ids + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
    }
}
