package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.ProdutoPreco;

import java.math.BigDecimal;

public interface AtacarejoWeb {

    ProdutoPreco getPrecoAtacarejo(Long idFilial, ProdutoDTOWeb itemOrcamento, Long qtdOpe, Sessao sessao, Long idTabela);

    Long buscaPautaAtacarejo(ProdutoDTOWeb item, BigDecimal qtd, Sessao sessao);

    /**
     * The idObra argument is dropped, so implementers that only provide the three-argument form
     * get the same tier for any obra.
     */
    default Long buscaPautaAtacarejo(ProdutoDTOWeb item, BigDecimal qtd, Sessao sessao, Long idObra){
        return buscaPautaAtacarejo(item, qtd, sessao);
    }

    boolean isAtacarejoHabilitado(Sessao sessao, Long idEntidade);
}
