/*
 * Declares a table of the same NAO_UTILIZADO_NO_CONCENTRADOR type as ColunaTabelaTB, with a
 * similar layout. It has a serial key, text columns of 512, 50 and 512 characters, five small
 * integers, a bigInt and a text column. Three of the small integers are mapped to EnumSimNao. The
 * table adds one foreign key and two indices, and it is the only table here that overrides
 * adicionaIndices.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

import evdemex.servidor.service.ServicesPDVREST;

public class ColunaVisaoGridTB extends Tabela {

    public ColunaVisaoGridTB() {
        super(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
	public void adicionaColunas() {
		// colunas da tabela
        serial("", "").notNull();
        varChar("", Endereco.IiIIiiiiiiIiiI(""), 512);
        varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 50);
        varChar(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 512);
        // The first two small integers have no enum mapping, but the remaining three are mapped to
        // EnumSimNao.
        smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        text(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        // This column and the next one repeat the EnumSimNao mapping used above, so only yes/no
        // constants apply to them.
        smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ServicesPDVREST.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
	}

    @Override
    public void adicionaIndices() {
        // The first index is given two names, and the second call below adds a third argument to
        // the same pair.
        addIndice(Endereco.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""));
        addIndice(Endereco.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), "");
    }
}
