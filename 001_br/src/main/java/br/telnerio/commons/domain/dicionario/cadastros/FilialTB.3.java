package br.telnerio.commons.domain.dicionario.cadastros;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Tabela;

import java.util.Iterator;
import java.util.Map;

/**
 * A tabela FilialTB
 * 
 * 
 */
public class FilialTB extends Tabela {

    @Override
    public void adicionaChavesEstrangeiras(){
		
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
				
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "", "").descricao(Chave.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").descricao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").notResetar();

		addChaveEstrangeira(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Chave.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Chave.IiIIiiiiiiIiiI(""), "").descricao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
		
	}
		
    @Override
	public void adicionaChaveCandidata() {
		String[] vIDs = new String[1];
		
		vIDs[0] = "";
		
		addChaveCandidata(Chave.IiIIiiiiiiIiiI(""), vIDs);
	}

    @Override
	public String getComandoReset() {
		Map colunas = this.getColunas();
		Iterator it = colunas.entrySet().iterator();
		StringBuilder builder = new StringBuilder();
		
		// only the columns whose name matches one of the reset keys go into the command
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			
			if (((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(Chave.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")) ||
			    ((String)e.getKey()).contains(Chave.IiIIiiiiiiIiiI("")) || ((String)e.getKey()).contains(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""))) {
				builder.append((String)e.getKey()).append(Chave.IiIIiiiiiiIiiI(""));
			}

		}
		
		return GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")+builder+Chave.IiIIiiiiiiIiiI("");
	}

    @Override
	protected void adicionaPublicaApi() { 
    	this.setPublicaApi(true);
    	this.setDescricaoTabelaApi(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    	this.setListaCamposApi(Chave.IiIIiiiiiiIiiI(""));
    }

}
