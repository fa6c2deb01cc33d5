/*
 * Finishes the pending transactions kept in TefDiscado's file control, either by confirming them
 * or by reversing them. confirmar sends CNF for the first unconfirmed record and then deletes
 * every record it read. cancelar first settles the first unconfirmed record, using CNF when its
 * header matches and NCN otherwise. It then reverses each confirmed record with CNC followed by
 * CNF, retrying while the operator agrees, deletes the records, and returns one response per
 * completed reversal. Only the cancelar path uses the view.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.ReflectionToString;
import br.telnerio.tef.utils.TefNumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static unnamed.StringCrypto.decrypt;

class TefDiscadoFinalizacao {

    private static final Logger log = LoggerFactory.getLogger(TefDiscadoFinalizacao.class);
    private final UniTefEstornoView view;
    private final TefDiscado tef;

    TefDiscadoFinalizacao(TefDiscado tef, UniTefEstornoView view) {
        this.view = view;
        this.tef = tef;
    }

    public void confirmar() throws UniTefException {
        List<TefDiscadoTransacaoPendente> pendenciasConfirmadas = tef.getControle().getTransacoesPendentes();
        TefDiscadoTransacaoPendente naoConfirmado = getNaoConfirmada(pendenciasConfirmadas);
        if (naoConfirmado != null) {
            confirmarPendencia(naoConfirmado);
        }
        // Deletion runs even when nothing was unconfirmed. If CNF throws, this line is skipped and
        // the records stay for a later attempt.
        tef.getControle().apagar(pendenciasConfirmadas);
    }

    public List<TefAdmResponse> cancelar() throws UniTefException {
        List<TefDiscadoTransacaoPendente> pendenciasConfirmadas = tef.getControle().getTransacoesPendentes();
        atualizarNaoConfirmada(pendenciasConfirmadas);
        List<TefAdmResponse> cancelamentos = estornarPagamentos(pendenciasConfirmadas);
        // Records whose reversal the operator gave up on are deleted along with the rest. If
        // settling the unconfirmed record throws, nothing is deleted.
        tef.getControle().apagar(pendenciasConfirmadas);
        return cancelamentos;
    }

    private void atualizarNaoConfirmada(List<TefDiscadoTransacaoPendente> pendenciasConfirmadas) throws UniTefException {
        TefDiscadoTransacaoPendente naoConfirmado = getNaoConfirmada(pendenciasConfirmadas);
        if (naoConfirmado == null) {
            return;
        }
        // The stored header decides whether the interrupted transaction is completed with CNF or
        // undone with NCN.
        if (naoConfirmado.getHeader().equals("")) {
            confirmarCNC(naoConfirmado);
        } else {
            cancelarPendencia(naoConfirmado);
        }
    }

    private List<TefAdmResponse> estornarPagamentos(List<TefDiscadoTransacaoPendente> pendenciasConfirmadas) throws UniTefException {
        List<TefAdmResponse> cancelamentos = new ArrayList<>();
        for (TefDiscadoTransacaoPendente pendencia : pendenciasConfirmadas) {
            // Only confirmed records are reversed, because the unconfirmed one was already handled
            // by atualizarNaoConfirmada.
            if (pendencia.isConfirmada()) {
                TefAdmResponse response = estornarEmLoop(pendencia);
                if (response != null) {
                    cancelamentos.add(response);
                }
            }
        }
        return cancelamentos;
    }

    private void confirmarPendencia(TefDiscadoTransacaoPendente pendencia) throws UniTefException {
        log.info(decrypt(""), ReflectionToString.toString(pendencia));
        new TefDiscadoFuncaoCNF(pendencia).exec();
    }

    private void confirmarCNC(TefDiscadoTransacaoPendente pendencia) throws UniTefException {
        view.exibirMensagem(decrypt(""));
        view.infoDocumento(getInfoDocumento(pendencia));

        log.info(decrypt(""), ReflectionToString.toString(pendencia));
        new TefDiscadoFuncaoCNF(pendencia).exec();
    }

    private void cancelarPendencia(TefDiscadoTransacaoPendente pendencia) throws UniTefException {
        view.exibirMensagem(decrypt(""));
        view.infoDocumento(getInfoDocumento(pendencia));

        log.info(decrypt(""), ReflectionToString.toString(pendencia));
        new TefDiscadoFuncaoNCN(pendencia).exec();
    }

    /**
     * Retries without limit until a reversal succeeds or the operator declines. A decline returns
     * null, and estornarPagamentos then leaves that record out of the result.
     */
    private TefAdmResponse estornarEmLoop(TefDiscadoTransacaoPendente pendencia) {
        while (true) {
            try {
                return estornarPagamento(pendencia);
            } catch (UniTefException e) {
                log.error(decrypt(""), e);
                String mensagem = new StringBuilder()
                        .append(decrypt(""))
                        .append(e.getMessage())
                        .append(decrypt(""))
                        .toString();
                boolean tentar = view.confirmar(mensagem);
                if (!tentar) {
                    return null;
                }
            }
        }
    }

    private TefAdmResponse estornarPagamento(TefDiscadoTransacaoPendente pendencia) throws UniTefException {
        view.exibirMensagem(decrypt(""));
        view.infoDocumento(getInfoDocumento(pendencia));

        log.info(decrypt(""));
        log.info(ReflectionToString.toString(pendencia));

        // After an approved CNC, the record is updated and renamed on disk before CNF runs. If CNF
        // then throws, the stored record already carries the new header and finalizacao and is
        // marked unconfirmed.
        EnchantedMap<String> resultado = new TefDiscadoFuncaoCNC(pendencia).exec();
        validarTransacaoAprovada(resultado);
        atualizarPendencia(pendencia, resultado);
        new TefDiscadoFuncaoCNF(pendencia).exec();
        return getResponse(pendencia, resultado);
    }

    private void validarTransacaoAprovada(EnchantedMap<String> resultado) throws UniTefException {
        if (!TefDiscadoUtil.isTransacaoAprovada(resultado)) {
            // The message comes from the result, with a decrypted default when the field is
            // absent.
            String mensagem = resultado.getString("", decrypt(""));
            throw new UniTefException(mensagem);
        }
    }

    private void atualizarPendencia(TefDiscadoTransacaoPendente pendencia, EnchantedMap resultado) throws UniTefException {
        // The old name is taken before the setters change the record, since renomear needs both
        // the old name and the updated record.
        String nomeAntigo = pendencia.getNomeArquivo();
        pendencia.setHeader("");
        pendencia.setFinalizacao(resultado.getString(""));
        pendencia.setConfirmada(false);
        tef.getControle().renomear(nomeAntigo, pendencia);
    }

    private TefAdmResponse getResponse(TefDiscadoTransacaoPendente pendencia, EnchantedMap<String> resultado) {
        String comprovante = TefDiscadoUtil.getComprovante(resultado);

        TefAdmResponse response = new TefAdmResponse();
        response.setViaCliente(comprovante);
        response.setViaLoja(comprovante);
        response.setNsuHost(resultado.getString(""));
        response.setNsuHostCancelado(resultado.getString(""));
        response.setAutorizacao(resultado.getString(""));
        // The amount is taken from the pending record rather than from the CNC result.
        response.setValor(pendencia.getValor());
        return response;
    }

    private String getInfoDocumento(TefDiscadoTransacaoPendente pendencia) {
        StringBuilder info = new StringBuilder();
        info.append(decrypt("")).append(pendencia.getNsuHost()).append(decrypt(""));
        info.append(decrypt("")).append(pendencia.getNomeRede()).append(decrypt(""));
        info.append(decrypt("")).append(TefNumberUtil.format(pendencia.getValor(), ""));
        return info.toString();
    }

    /**
     * Returns the first unconfirmed record in list order, or null when the list is empty or every
     * record is confirmed.
     */
    private TefDiscadoTransacaoPendente getNaoConfirmada(List<TefDiscadoTransacaoPendente> pendencias) {
        return pendencias
                .stream()
                .filter(it -> !it.isConfirmada())
                .findFirst()
                .orElse(null);
    }

}
