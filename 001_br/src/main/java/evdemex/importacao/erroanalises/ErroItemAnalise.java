package evdemex.importacao.erroanalises;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;

/**
 * Holds the stored item and the file item being compared. Subclasses reload the stored item by its
 * id and copy the divergent field from the file item.
 */
public abstract class ErroItemAnalise extends ErroAnalise {

    private Item itemBase;
    private Item itemArquivo;

    /**
     * Construtor para uma análise de um item.
     * @see {@link ErroAnalise#ErroAnalise(Operacao, Object[])}.
     * @param operacaoBase - Operação base da analise.
     * @param baseItem - Item da base de dados sendo comparado na análise.
     * @param arquivoItem - Item do arquivo sendo comparado na análise.
     * @param strings - Strings concatenadas para formar a descrição do erro.
     */
    public ErroItemAnalise(Operacao operacaoBase, Item baseItem, Item arquivoItem, Object... strings) {
        super(operacaoBase, strings);
        this.itemBase = baseItem;
        this.itemArquivo = arquivoItem;
    }

    public Item getItemBase() {
        return itemBase;
    }

    public Item getItemArquivo() {
        return itemArquivo;
    }
}
