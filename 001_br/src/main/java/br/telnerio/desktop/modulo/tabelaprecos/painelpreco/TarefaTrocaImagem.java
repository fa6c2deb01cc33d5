package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;

import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

class TarefaTrocaImagem extends TimerTask {

    final PainelDePreco painel;

    TarefaTrocaImagem(PainelDePreco painel) {
        Objects.requireNonNull(painel);
        this.painel = painel;
    }

    int indexImagem = 0;
    Long idUltimaTabela = 0L;

    @Override
    public void run() {
        final CatalogoTabelaPrecos.TabelaProdutos tabela = this.painel.catalogo.getTabela(false);
        final List<TabelaPrecoPainelImagem> imagens = tabela.getImagens();

        // Caso tenhamos mudado de tabela, ir para a primeira imagem.
        if (this.idUltimaTabela != tabela.getIdTabela()) {
            this.indexImagem = 0;
        }
        this.idUltimaTabela = tabela.getIdTabela();

        if (imagens.isEmpty()) {
            this.painel.view.setImagem(null);
        }

        if (this.indexImagem < imagens.size()) {
            final TabelaPrecoPainelImagem imagem = imagens.get(this.indexImagem);

            this.painel.catalogo.carregarImagem(imagem);

            // Exibe a imagem apenas se ela foi carregada
            if (imagem.getImagem() != null) {
                this.painel.view.setImagem(imagem.getImagem());
                // Libera a imagem da memória, ja que ela fica carregada na tela
                imagem.setImagem(null);
            }
            this.indexImagem++;
        } else {
            this.indexImagem = 0;
        }
    }
}
