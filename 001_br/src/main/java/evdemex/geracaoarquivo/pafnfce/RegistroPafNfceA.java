/*
 * Writes one record file from a single query. The query selects eight columns and keeps only rows
 * in the request's period, for the session branch, whose type is one of three payment-total types,
 * ordered by date first. gerar names the file inside the given directory and hands registroA2 to
 * gerarArquivo as the callback that fills it. The request given to the constructor supplies every
 * filter value.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTotalMeioPagamento;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafNfceA extends AbstractGravaRegistroPaf
{
	/**
	 * Holds the period and session that registroA2 reads when gerar runs; it is set once, in the
	 * constructor.
	 */
	private RegistroPafRequest request;

	public RegistroPafNfceA(RegistroPafRequest request)
	{
		this.request = request;
	}
	
	public void gerar(File file)
	{
	  gerarArquivo(new File(file, ProdutoClienteFGF.IiIIiiiiiiIiiI("")), writer -> registroA2(writer));
	}
	
	protected void registroA2 (BufferedWriter writer) throws IOException {
		// document types included in the record
		String[] ids= new String[-(-2-1)];
		ids[3 & 4]= TipoTotalMeioPagamento.NFCE.getId();
		ids[2 ^ 3]= TipoTotalMeioPagamento.NFE.getId();
		ids[1 ^ 3]= TipoTotalMeioPagamento.OPERACAO_NAO_TRIBUTAVEL.getId();
		
		// The built select goes to consumirSQL together with the writer, so rows come out ordered
		// by date and then by three further keys. ENTRE takes the request's start and end dates as
		// its two bounds, and CONTIDO_EM takes the ids array.
		consumirSQL(writer, new USelect(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")).add(new ColunaSQL("data"))
			.add(new ColunaSQL("filial")).add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")))
			.add(new ColunaSQL("valor")).add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")))
			.add(new ColunaSQL(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))).add(new Condicao("data", Operador.ENTRE, request.getDataInicial(), request.getDataFinal()))
			.add(new Condicao("filial", Operador.IGUAL, request.getSessao().getCodigoFilial())).add(new Condicao(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids))
			.add(new Ordem("data")).add(new Ordem(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))).add(new Ordem(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""))).add(new Ordem(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))));	
	}
}
