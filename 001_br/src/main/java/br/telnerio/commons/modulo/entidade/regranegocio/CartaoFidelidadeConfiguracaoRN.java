package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.regranegocio.CartaoFidelidadeConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.CartaoFidelidadeConfiguracaoDAO;

import java.util.ArrayList;
import java.util.List;

public class CartaoFidelidadeConfiguracaoRN extends CartaoFidelidadeConfiguracaoCommonRN {

    /**
     * Construtor padrão
     */
    public CartaoFidelidadeConfiguracaoRN() {
        super(new CartaoFidelidadeConfiguracaoDAO());
    }

    /**
     * Retorna a instância compartilhada a partir do Pool de Regra de Negócios
     * @return A instância compartilhada desta Classe
     */
    public static CartaoFidelidadeConfiguracaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CartaoFidelidadeConfiguracaoRN.class);
    }

    @Override
    public CartaoFidelidadeConfiguracaoDAO getDao() {
            return (CartaoFidelidadeConfiguracaoDAO) super.getDao();
    }

    /**
     * Gera códigos de cartão de fidelidade com prefixo e dígito verificador
     * @param sessao Sessão requisitante
     * @param quantidade Quantidade de códigos a gerar
     * @return A lista de códigos gerados
     * @throws UnicoMensagemUsuarioException Em caso de erro
     */
    public List<String> geraCodigoCartaoFidelidade(final Sessao sessao, final int quantidade) throws UnicoMensagemUsuarioException {
        final List<String> result = new ArrayList<>();
        final CartaoFidelidadeConfiguracao configuracao = buscar();
        Integer contador = configuracao.getProximoNumeroCartao();
        final int tamanhoCampo = configuracao.getTamanhoNumeroCartao() - configuracao.getPrefixoNumeroCartao().toString().length()
                    - configuracao.getTamanhoDigitoVerificador();
        for (int i = 0; i < quantidade; i++, contador++) {
            final String digito = Util.digitoVerificador(configuracao.getPrefixoNumeroCartao().toString()
                        + contador, configuracao.getTamanhoDigitoVerificador());
            result.add(configuracao.getPrefixoNumeroCartao().toString()
                        + Util.zeroEsquerda(contador.toString(), tamanhoCampo)
                        + digito);
        }
        configuracao.setProximoNumeroCartao(contador);
        alterar(configuracao, sessao);
        return result;
    }

}
