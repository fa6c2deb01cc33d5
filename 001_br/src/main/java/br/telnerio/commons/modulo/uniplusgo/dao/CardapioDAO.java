/*
 * Data-access object for Cardapio records that gives the AbstractDAO base its table name and
 * builds a combo query with three columns and one ordering column.
 */
package br.telnerio.commons.modulo.uniplusgo.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Cardapio;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class CardapioDAO extends AbstractDAO<Cardapio> {

	@Override
	public String getTabela() {
		// getSelectCombo passes this value as the USelect table, so changing it moves both the
		// base DAO and the combo query.
		return TransmissaoNfceServidor.IiIIiiiiiiIiiI("ÈǾƦǜƊডୠ஬ǬˤȦΈ");
	}
	
	public USelect getSelectCombo(){
		// The same helper call supplies the Ordem column and the second argument of the third
		// column, so both change together.
		USelect select = new USelect(getTabela(), new Ordem(CancelarArquivoResult.IiIIiiiiiiIiiI("lɦ॔Ʀ#")), null, new ColunaSQL[] {
				new ColunaSQL("",""),
				new ColunaSQL("",""),
				new ColunaSQL(TransmissaoNfceServidor.IiIIiiiiiiIiiI("äĜإœˎান೦ྴ෎горաϦÂ"), CancelarArquivoResult.IiIIiiiiiiIiiI("lɦ॔Ʀ#")) });
		
		// The query is returned unexecuted, so the caller has to run it.
		return select;
		
	}

}
