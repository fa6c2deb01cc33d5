/*
 * Report window listing the items imported from an XML invoice. The constructor stores the item
 * list and the invoice number, supplier name and issue date it is given. getFormPanelParametros
 * puts one product-type filter combo on the parameters panel. executar then hands the session, the
 * chosen output, the selected filter and the stored data to ProdutosDaImportacaoXmlRelatorio and
 * returns its Remessa. The combo is created lazily, so the parameters panel and executar read the
 * same instance.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.notafiscal.enuns.TipoFiltroProdutoXml;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.ProdutosDaImportacaoXmlRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.time.LocalDate;
import java.util.List;

public class ProdutosDaImportacaoXmlView extends JanelaRelatorio2
{

	public static final long serialVersionUID = 1L;
	
	private UnicoEnumComboBox<TipoFiltroProdutoXml> comboTipoProdutos;
	private List<ItemImportadoXML> itens;
	private String numeroNotaFiscal;
	private String razaoSocialFornecedor;
	private LocalDate emissao;
	
	public ProdutosDaImportacaoXmlView(List<ItemImportadoXML> itens, String numeroNotaFiscal, String razaoSocialFornecedor, LocalDate emissao) 
	{
		// (3 & 5) is 1, so the third argument evaluates to true.
		super(null, MdfeManagerView.IIiiIiiiiIIii(""), (3 & 5) != 0);
		
		this.itens = itens;
		this.numeroNotaFiscal = numeroNotaFiscal;
		this.razaoSocialFornecedor = razaoSocialFornecedor;
		this.emissao = emissao;
		
		// (2^3) is XOR, giving 1, so the landscape option is preselected.
		getSaidaImpressaoPanel().getRadPaisagem().setSelected((2^3) != 0);
	}
	
	@Override
	public boolean permiteGravarVisaoTela()
	{
		// -(-1) is 1, so this always returns true.
		return -(-1) != 0;
	}

	public UnicoEnumComboBox<TipoFiltroProdutoXml> getComboTipoProdutos()
	{
		if ( comboTipoProdutos == null )
		{
			comboTipoProdutos = new UnicoEnumComboBox<>( TipoFiltroProdutoXml.class, SwingExceptionHandler.IIiiIiiiiIIii(""));
			// The default flag is true, by the same (3 & 5) != 0 arithmetic as in the constructor.
			comboTipoProdutos.setValorDefault((3 & 5) !=0);
		}
		
		return comboTipoProdutos;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException
	{
		// The filter value is cast to TipoFiltroProdutoXml and nothing is reloaded, so the report
		// uses the item list and header data given at construction.
		return new ProdutosDaImportacaoXmlRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(), (TipoFiltroProdutoXml) getComboTipoProdutos().getValor(), itens,numeroNotaFiscal,razaoSocialFornecedor,emissao);
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros()
	{
		final UnicoFormPanel<?> parametros = new UnicoFormPanel<>();
        
		final UnicoForm form = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
		form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), "",getComboTipoProdutos(), 0x6b  &  0x37 , false, true);
		parametros.add(MdfeManagerView.IIiiIiiiiIIii(""), form, true);
		
		return parametros;
	}

}
