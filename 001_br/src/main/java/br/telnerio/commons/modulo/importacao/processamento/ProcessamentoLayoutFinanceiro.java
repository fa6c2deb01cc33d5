/*
 * Validates one imported financial row and turns it into a FinanceiroDado held in the shared
 * import model. processarLayout checks the row in a fixed order: document number, duplicates,
 * record type, entity code, dates, value, document type, entity and branch. At the first failure
 * it throws UnicoImportacaoException carrying the row number. A due date equal to the issue date
 * passes and only an earlier one fails; a value of zero fails just like a negative one. Document
 * types are read from the model's cache first, then through TipoDocumentoFinanceiroRN, and loaded
 * types are added to the cache for later rows. The accepted record goes into the model's
 * financeiros map under its document number, the same map the duplicate check reads.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;

import unico.importacao.TabelaFinanceiro;

import evdemex.helper.FechamentoPdvHelper;

public class ProcessamentoLayoutFinanceiro extends ProcessamentoLayout<TabelaFinanceiro> {

    @Override
    public void processarLayout(Sessao sessao, TabelaFinanceiro o, int linha, boolean copiarDados)
            throws UnicoImportacaoException {
        // A row without a document number is rejected before anything else. A number already
        // present in the financeiros map is rejected next; the key is the document number alone,
        // so two installments (parcela) of one document also collide.
        if (o.getNumeroDocumento().isEmpty()) {
            throw new UnicoImportacaoException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), linha, 3 >> 2,
                    InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
        }

        // Verificar se o documento existe
        if (getModel().getFinanceiros().containsKey(o.getNumeroDocumento()))
            throw new UnicoImportacaoException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), linha, 3 >> 2,
                    InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + o.getNumeroDocumento() + FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // The record type must be empty or equal to the one other accepted value. Further down,
        // the empty type must have a PAGAR action and the other value a RECEBER action.
        if (!o.getTipoRegistro().equals("") && !o.getTipoRegistro().equals(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""))) {
            throw new UnicoImportacaoException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), linha, 5 >> 3,
                    InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
        }

        // The listener is notified only after the document-number, duplicate and record-type
        // checks pass. The builder starts empty, so inserting at offset 0 (2 & 5) just puts the
        // prefix before the document number.
        disparaListener(new StringBuilder().insert(2 & 5, FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                .append(o.getNumeroDocumento()).toString());

        // Verificar o código da entidade
        if (o.getCodigoEntidade().isEmpty())
            throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 3 ^ 3, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // Verificar a emissão
        if (o.getEmissao() == null)
            throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 3 & 4, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // Verificar o vencimento
        if (o.getVencimento() == null)
            throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 3 ^ 3, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // Verificar se o vencimento é menor que a emissão
        if (o.getVencimento().compareTo(o.getEmissao()) < 0)
            throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // Verificar o valor
        if (o.getValor().compareTo(BigDecimal.ZERO) <= 0)
            throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 3 ^ 3, FechamentoPdvHelper.IiIIiiiiiiIiiI(""));

        // Buscar o tipo de documento
        TipoDocumentoFinanceiro td = getModel().getCacheTipDocFinanceiro().get(o.getTipoDocumentoFinanceiro());

        // On a cache miss the type is loaded through TipoDocumentoFinanceiroRN; an unknown id
        // stops the row with a message that includes the requested id.
        if (td == null) {
            td = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(o.getTipoDocumentoFinanceiro());

            if (td == null)
                throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 3 ^ 3,
                        new StringBuilder().insert(3 ^ 3, FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                                .append(o.getTipoDocumentoFinanceiro()).append(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""))
                                .toString());

            // The loaded type is cached under its own id, so later rows naming that id skip the
            // lookup.
            getModel().getCacheTipDocFinanceiro().put(td.getId(), td);
        }

        // Verificar a ação do tipo de documento conforme o tipo de registro
        if (o.getTipoRegistro().equals("")) {
            // An empty record type needs a document type whose action is PAGAR. For example, a row
            // with an empty type and a RECEBER document type fails here, with the type's
            // description in the message.
            if (!td.getAcao().equals(TipoAcaoFinanceiro.PAGAR))
                throw new UnicoImportacaoException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), linha, 2 & 5,
                        new StringBuilder().insert(2 & 5, InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""))
                                .append(td.getDescricao()).append(FechamentoPdvHelper.IiIIiiiiiiIiiI("")).toString());
        } else {
            // Any non-empty record type reaching this point already passed the earlier check, and
            // it needs a RECEBER action.
            if (!td.getAcao().equals(TipoAcaoFinanceiro.RECEBER))
                throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 5 >> 3,
                        new StringBuilder().insert(5 >> 3, FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                                .append(td.getDescricao()).append(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")).toString());
        }

        // Procurar a entidade do movimento
        Long idEntidade = getModel().getIdEntidade(o.getCodigoEntidade());
        // The entity code was already checked for emptiness; here it must also resolve to an id
        // through the model.
        if (idEntidade == null)
            throw new UnicoImportacaoException(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), linha, 5 >> 3,
                    new StringBuilder().insert(5 >> 3, InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""))
                            .append(o.getCodigoEntidade()).append(FechamentoPdvHelper.IiIIiiiiiiIiiI("")).toString());

        // Tratar a filial
        Long idFilial = null;
        // The branch is optional. A blank value falls back to the context's current branch below.
        // A non-blank value the model cannot resolve fails, and the message includes both the
        // branch and the document number.
        if (!Util.stringNullOrEmpty(o.getFilial())) {
            idFilial = getModel().getIdFilial(o.getFilial());
            if (idFilial == null) {
                throw new UnicoImportacaoException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), linha, 2 & 5, new StringBuilder()
                        .insert(2 & 5, FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                        .append(o.getFilial())
                        .append(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""))
                        .append(o.getNumeroDocumento())
                        .append(FechamentoPdvHelper.IiIIiiiiiiIiiI("")).toString());
            }
        }

        // No validation follows this point; the remaining steps only build and store the record.
        FinanceiroDado f = new FinanceiroDado();
        if (idFilial != null) {
            f.setIdFilial(idFilial);
        } else {
            f.setIdFilial(Contexto.getInstance().getFilial().getId());
        }
        f.setTipo(o.getTipoRegistro());
        f.setDocumento(o.getNumeroDocumento());
        f.setParcela(o.getParcela());
        f.setIdEntidade(idEntidade);
        f.setCodigoEntidade(o.getCodigoEntidade());
        f.setEmissao(o.getEmissao());
        // Entrada reuses the issue date and vencimentoOriginal copies the due date, so both start
        // equal to their imported counterparts; registro takes the current date and time of the
        // import.
        f.setEntrada(o.getEmissao());
        f.setRegistro(DataHoraFactory.getDataHora());
        f.setVencimento(o.getVencimento());
        f.setVencimentoOriginal(o.getVencimento());
        f.setValor(o.getValor());
        f.setPagamento(o.getPagamento());
        // Only a status matching QUITADO's id, ignoring case, marks the record settled; a blank
        // status or any other value yields ABERTO.
        boolean quitado = !Util.stringNullOrEmpty(o.getStatus()) && o.getStatus().equalsIgnoreCase(StatusFinanceiro.QUITADO.getId());
        f.setStatus(quitado ? StatusFinanceiro.QUITADO.getId() : StatusFinanceiro.ABERTO.getId());
        // A settled record gets a zero balance. An open one takes the row's saldo through
        // seBigDecimalNullOrZeroEntao, with valor passed as the fallback.
        f.setSaldo(quitado ? BigDecimal.ZERO : Util.seBigDecimalNullOrZeroEntao(o.getSaldo(), o.getValor()));
        f.setDesconto(o.getDesconto());
        f.setTipoDocumento(td);
        f.setHistorico(o.getHistorico());
        f.setTipoOrigem(-11);
        f.setVerificaFinanceiroCliente(false);

        // The record is stored under the same key the duplicate check reads, so a repeated
        // document number on a later row fails at that check.
        getModel().getFinanceiros().put(f.getDocumento(), f);
    }
}
