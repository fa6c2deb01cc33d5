/*
 * Defines a table of the CADASTROS type by extending Tabela. The constructor sets the table
 * identity and primary key, and two overridden hooks declare the columns and a unique key. Names
 * and labels are obtained through decodifica calls.
 */
package br.telnerio.commons.domain.dicionario.narracao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class NarracaoAudioPadraoTB extends Tabela {

    public NarracaoAudioPadraoTB() {
        super(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica(""), TipoTabela.CADASTROS);
        setChavePrimaria(CardapioDTO.decodifica(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // Serial column marked not null. Unlike the others, its first argument is passed as a
        // literal instead of being decoded.
        serial("", ProdutoLicencaTelnerioDTO.decodifica("")).notNull();
        smallInt(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica("")).notNull();
        // Stored as a small integer, but classeEnum ties its values to VozNarracao constants.
        smallInt(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica("")).notNull().classeEnum(VozNarracao.class);
        varChar(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica(""), 500);
        // Binary bytea column. The varchar after it allows 32 characters, against 500 for the
        // earlier one.
        bytea(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica(""));
        varChar(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica(""), 32);
    }

    @Override
    protected void adicionaChavesUnicas() {
        // Unique key over three columns, declared apart from the primary key set in the
        // constructor.
        addChaveUnica(CardapioDTO.decodifica(""), ProdutoLicencaTelnerioDTO.decodifica(""), CardapioDTO.decodifica(""));
    }
}
