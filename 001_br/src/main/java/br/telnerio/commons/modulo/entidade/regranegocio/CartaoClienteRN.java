package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaoCliente;
import br.telnerio.commons.domain.regranegocio.CartaoClienteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.CartaoClienteDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class CartaoClienteRN extends CartaoClienteCommonRN {

    /**
     * Construtor padrão
     */
    public CartaoClienteRN() {
        super(new CartaoClienteDAO());
    }

    /**
     * Retorna a instância compartilhada a partir do Pool de Regra de Negócios
     * @return A instância compartilhada desta Classe
     */
    public static CartaoClienteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CartaoClienteRN.class);
    }

    @Override
    public CartaoClienteDAO getDao() {
            return (CartaoClienteDAO) super.getDao();
    }

    /**
     * Busca o cartão do cliente pelo número digitado, criticando o número e o status do cartão
     * @param numeroDigitado número digitado pelo usuário
     * @return O cartão ativo encontrado ou null se a numeração não é gerada, o tamanho não confere ou o cartão não existe
     * @throws UnicoMensagemUsuarioException Se o cartão não estiver ativo ou o número for inválido
     */
    public CartaoCliente buscarPorCartaoComCritica(final String numeroDigitado) throws UnicoMensagemUsuarioException {
        final CartaoFidelidadeConfiguracao configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar();
        if (configuracao != null) {
            if (!configuracao.isGeraNumeracaoCartao()) {
                return null;
            }
            // Verifica o tamanho correto do código
            if (numeroDigitado.length() != configuracao.getTamanhoNumeroCartao()) {
                return null;
            }
            validaNumeroCartao(numeroDigitado, configuracao);
            final CartaoCliente registro = buscarPorCartao(numeroDigitado);
            if (registro == null) {
                return null;
            }
            StatusCartaoCliente status = registro.getStatus();
            if (status == StatusCartaoCliente.ATIVO) {
                return registro;
            }
            if (status == StatusCartaoCliente.BLOQUEADO) {
                throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
            }
            throw new UnicoMensagemUsuarioException(Configuracao.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
        }
        return null;
    }}
