package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

	
	final int origemChamada;
	private BigDecimal ultimoValorCampoUltimaCompra;
	private BigDecimal ultimoValorCampoCustoMedio;
	private boolean validarComponentesAoGravar;
	
	FormacaoPreco formacaoPreco;
	
	private UnicoEnumComboBox<TipoValorCalculoCusto> comboTipoValorCusto;
	
	private UnicoNumberField
	txtValorIPI,
	txtBaseIPI,
	txtPercentualICMSEntrada,
	txtValorCustoAdicional,
	txtValorFcpST,
	txtValorICMST,
	txtPercentualIPI,
	txtPrecoVendaAtual,
	txtPrecoPromocao,
	txtPrecoMaximo,
	txtPrecoMinimo,
	txtPercentualICMST,
	txtPercentualFcpST,
	txtPercentualMinimo,
	txtPercentualMaximo,
	txtPercentualPrecoMinimoVenda,
	txtPrecoMinimoVenda,
	txtPercentualReducaoICMSEntrada,
	txtValorOutrosValoresCusto,
	txtPercentualCustoAdicional,
	txtPercentualOutrosValoresCusto;
	
	private UnicoLabel
	labelPrecoMinimoInformativo;

	private UnicoNumberField txtPercentualLucroAtual;
	                         
	private UnicoNumberField getTxtPercentualLucroAtual()
	{
	    if (txtPercentualLucroAtual == null)
	    {
	        txtPercentualLucroAtual = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        txtPercentualLucroAtual.setEnabled(!true);
	    }
	    return txtPercentualLucroAtual;
	}

	private UnicoNumberField getTxtPrecoVendaAtual()
	{
	    if (txtPrecoVendaAtual == null)
	    {
	        txtPrecoVendaAtual = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        txtPrecoVendaAtual.setEnabled(!true);
	    }
	    return txtPrecoVendaAtual;
	}	
	
	 final UnicoNumberField getTxtPercentualIPI()
	{
	    if (txtPercentualIPI == null)
	    {
	        txtPercentualIPI = new UnicoNumberField("PERCENTUAL", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualIPI);
	    }
	    return txtPercentualIPI;
	}

	final UnicoNumberField getTxtValorIPI()
	{
	    if (txtValorIPI == null)
	    {
	        txtValorIPI = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorIPI);
	    }
	    return txtValorIPI;
	}	
	
	 final UnicoNumberField getTxtBaseIPI()
	{
	    if (txtBaseIPI == null)
	    {
	        txtBaseIPI = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtBaseIPI);
	    }
	    return txtBaseIPI;
	}
	
	final UnicoNumberField getTxtValorICMST()
	{
	    if (txtValorICMST == null)
	    {
	        txtValorICMST = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorICMST);
	    }
	    return txtValorICMST;
	}
	
	final UnicoNumberField getTxtPercentualICMST()
	{
	    if (txtPercentualICMST == null)
	    {
	        txtPercentualICMST = new UnicoNumberField("PERCENTUAL", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualICMST);
	    }
	    return txtPercentualICMST;
	}

	final UnicoNumberField getTxtPercentualFcpST()
	{
	    if (txtPercentualFcpST == null)
	    {
	        txtPercentualFcpST = new UnicoNumberField("PERCENTUAL", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualFcpST);
	    }
	    return txtPercentualFcpST;
	}
	
	final UnicoNumberField getTxtValorFcpST()
	{
	    if (txtValorFcpST == null)
	    {
	        txtValorFcpST = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorFcpST);
	    }
	    return txtValorFcpST;
	}
	
	final UnicoNumberField getTxtPercentualICMSEntrada()
	{
	    if (txtPercentualICMSEntrada == null)
	    {
	        txtPercentualICMSEntrada = new UnicoNumberField("PERCENTUAL", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualICMSEntrada);
	    }
	    return txtPercentualICMSEntrada;
	}
	
	final UnicoNumberField getTxtPercentualOutrosValoresCusto()
	{
	    if (txtPercentualOutrosValoresCusto == null)
	    {
	        txtPercentualOutrosValoresCusto = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualOutrosValoresCusto);
	    }
	    return txtPercentualOutrosValoresCusto;
	}

	final UnicoNumberField getTxtValorOutrosValoresCusto()
	{
	    if (txtValorOutrosValoresCusto == null)
	    {
	        txtValorOutrosValoresCusto = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtValorOutrosValoresCusto);
	    }
	    return txtValorOutrosValoresCusto;
	}
	
	    
	private UnicoNumberField getTxtPercentualCustoAdicional()
    {
        if (txtPercentualCustoAdicional == null)
        {
            txtPercentualCustoAdicional = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
            txtPercentualCustoAdicional.setEnabled(((2 & 5) != 0)); //mantendo o componente bloqueado
            configurarCampoDigitavel(txtPercentualCustoAdicional);
        }
        return txtPercentualCustoAdicional;
    }
    
	private UnicoNumberField getTxtValorCustoAdicional()
	{
	    if (txtValorCustoAdicional == null)
	    {
	        txtValorCustoAdicional = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii(""));
	        txtValorCustoAdicional.setEnabled((5 >> 3) != 0);//mantendo o componente bloqueado
	        configurarCampoDigitavel(txtValorCustoAdicional);	   
	    }
	    return txtValorCustoAdicional;
	}
	
	final UnicoNumberField getTxtPercentualPrecoMinimoVenda()
	{
	    if (txtPercentualPrecoMinimoVenda == null)
	    {
			txtPercentualPrecoMinimoVenda = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			configurarCampoDigitavel(txtPercentualPrecoMinimoVenda);	
			
			txtPercentualPrecoMinimoVenda.addKeyListener(new KeyAdapter(){
				@Override
				public void keyTyped(KeyEvent e) {
					if(txtPercentualPrecoMinimoVenda.getValor().compareTo(BigDecimal.ZERO) > 0){
						txtPrecoMinimoVenda.setValor(BigDecimal.ZERO);
					}
				}
			});
	    }
	    return txtPercentualPrecoMinimoVenda;
	}
	
	final UnicoNumberField getTxtPrecoMinimoVenda()
	{
	    if (txtPrecoMinimoVenda == null)
	    {	 
	    	txtPrecoMinimoVenda = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
	    	configurarCampoDigitavel(txtPrecoMinimoVenda );
			txtPrecoMinimoVenda.addKeyListener(new KeyAdapter(){
				@Override
				public void keyTyped(KeyEvent e) {
					if(txtPrecoMinimoVenda.getValor().compareTo(BigDecimal.ZERO) > 0){
						txtPercentualPrecoMinimoVenda.setValor(BigDecimal.ZERO);
					}
				}
			});	    	
	    }
	    return txtPrecoMinimoVenda;
	}
	
	private UnicoNumberField getTxtPrecoPromocao(){
		if(txtPrecoPromocao == null){
			txtPrecoPromocao = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii(""));
			txtPrecoPromocao.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoPromocao.setEditable((3 >> 2) != 0);
		}
		return txtPrecoPromocao;
	}
	
    public UnicoNumberField getTxtPercentualMinimo() {
		if (txtPercentualMinimo == null) {
			txtPercentualMinimo = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
			txtPercentualMinimo.setValidaComponenteAoGravar((5 >> 3) != 0);
			txtPercentualMinimo.setEnabled( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0xBFE & 0x771F ) );
			configurarCampoDigitavel(txtPercentualMinimo);
		}
		return txtPercentualMinimo;
	}

	public UnicoNumberField getTxtPercentualMaximo() {
		if (txtPercentualMaximo == null) {
			txtPercentualMaximo = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			txtPercentualMaximo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPercentualMaximo.setEnabled( PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x677E & 0x1B9F ) );
			configurarCampoDigitavel(txtPercentualMaximo);
		}
		return txtPercentualMaximo;
	}

	/*
	 * nao calcula nada
	 */
	private UnicoNumberField getTxtPrecoMinimo() {
		if (txtPrecoMinimo == null) {
			txtPrecoMinimo = new UnicoNumberField("MOEDA", MainPvDav.IIiiIiiiiIIii("") );
			txtPrecoMinimo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoMinimo.setEditable((3 >> 2) != 0);
		}
		return txtPrecoMinimo;
	}

	/*
	 * nao calcula nada
	 */
	private UnicoNumberField getTxtPrecoMaximo() {
		if (txtPrecoMaximo == null) {
			txtPrecoMaximo = new UnicoNumberField("MOEDA", GerenciadorBackup.IIiiIiiiiIIii("")  );
			txtPrecoMaximo.setValidaComponenteAoGravar((3 >> 2) != 0);
			txtPrecoMaximo.setEditable((3 >> 2) != 0);
		}
		return txtPrecoMaximo;
	}

	private UnicoLabel getLabelInformativoPrecoMinimo() {
		if (labelPrecoMinimoInformativo == null) {
			labelPrecoMinimoInformativo = this.criaLabelInformativo(((5 & 5) != 0), (3 >> 2) != 0 );
		}
		return labelPrecoMinimoInformativo;
	}
	
	public void configurarCampoDigitavel(UnicoNumberField componente) {
		componente.setTamanho(0x6f & 0x1c );
		componente.setCasasDecimais(1 ^ 3 );
		componente.addKeyListener(getKeyListenerCalculaValores());
		componente.setValidaComponenteAoGravar(validarComponentesAoGravar);
		componente.setNaoReceberValorQuandoPossuirFoco(-(-1) != 0);
	}

	private UnicoEnumComboBox<TipoValorCalculoCusto> getComboTipoValorCusto() {
		if (comboTipoValorCusto == null) {
			comboTipoValorCusto = new UnicoEnumComboBox<TipoValorCalculoCusto>(TipoValorCalculoCusto.class, MainPvDav.IIiiIiiiiIIii(""));
			comboTipoValorCusto.setValorDefault(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA);
			comboTipoValorCusto.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					if( e.getStateChange() == ( 5 & 3 ) ){
						if(comboTipoValorCusto.getValor().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
							ultimoValorCampoCustoMedio = getTxtValorUltimaCompra().getValor();
							
							if( ultimoValorCampoUltimaCompra.compareTo( BigDecimal.ZERO ) == 0 ){
								getTxtValorUltimaCompra().setValor(formacaoPreco.getPrecoUltimaCompra());
							}else{
								getTxtValorUltimaCompra().setValor(ultimoValorCampoUltimaCompra);
							}
						}else if(comboTipoValorCusto.getValor().equals(TipoValorCalculoCusto.CUSTO_MEDIO)){
							ultimoValorCampoUltimaCompra = getTxtValorUltimaCompra().getValor();
							
							if( ultimoValorCampoCustoMedio.compareTo( BigDecimal.ZERO ) == 0 ){
								getTxtValorUltimaCompra().setValor( formacaoPreco.getCustoMedio() );
							}else{
								getTxtValorUltimaCompra().setValor(ultimoValorCampoCustoMedio);
							}
						}
						
						formacaoPreco.setTipoValorCalculoCusto((TipoValorCalculoCusto)getComboTipoValorCusto().getSelectedItem());
						
						if( getComboTipoValorCusto().isFocusOwner() ){
							calcularValores( (2 & 5) != 0 , (3 & 5) != 0 );
						}
					}
				}
			});
		}
		return comboTipoValorCusto;
	}
	
	private void enableDisableComponents(final boolean enable, final boolean zerarCampos ) {
		getTxtValorUltimaCompra().setEnabled(enable);
		getTxtValorDesconto().setEnabled(enable);
		getTxtPercentualFreteOutrasDespesas().setEnabled(enable);
		getTxtValorFreteOutrasDespesas().setEnabled(enable);

		getTxtPercentualICMST().setEnabled(enable);
		getTxtPercentualFcpST().setEnabled(enable);
		getTxtValorICMST().setEnabled(enable);
		this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setEnabled(enable);
		getTxtValorFcpST().setEnabled(enable);
		getTxtPercentualIPI().setEnabled(enable);
		getTxtValorIPI().setEnabled(enable);
		getTxtBaseIPI().setEnabled(enable);
		
		getTxtPercentualICMSEntrada().setEnabled(enable);
		getTxtPercentualReducaoICMSEntrada().setEnabled(enable);
		this.getTxtPercentualDiferimentoICMSEntrada().setEnabled(enable);
		this.getTxtPercentualPisCofinsEntrada().setEnabled(enable);
		this.getTxtPercentualOutrosImpostosCusto().setEnabled(enable);
		this.getTxtValorOutrosImpostosCusto().setEnabled(enable);
		
		this.getTxtPercentualOutrosValoresCusto().setEnabled(enable);
		this.getTxtValorOutrosValoresCusto().setEnabled(enable);

		if( zerarCampos ){
			this.getTxtValorFreteOutrasDespesas().setValor(BigDecimal.ZERO);
			this.getTxtValorDesconto().setValor(BigDecimal.ZERO);
			this.getTxtPercentualFreteOutrasDespesas().setValor(BigDecimal.ZERO);
			this.getTxtValorFreteConhecimento().setValor(BigDecimal.ZERO);
			this.getTxtValorVendor().setValor(BigDecimal.ZERO);
	
			this.getTxtPercentualICMST().setValor(BigDecimal.ZERO);
			this.getTxtPercentualFcpST().setValor(BigDecimal.ZERO);
			this.getTxtValorICMST().setValor(BigDecimal.ZERO);
			this.getTxtValorFcpST().setValor(BigDecimal.ZERO);
			this.getTxtPercentualIPI().setValor(BigDecimal.ZERO);
			this.getTxtValorIPI().setValor(BigDecimal.ZERO);
			this.getTxtBaseIPI().setValor(BigDecimal.ZERO);
			this.getTxtPercentualICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualReducaoICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualDiferimentoICMSEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorICMSPisCofinsConhecimento().setValor(BigDecimal.ZERO);
			this.getTxtBasePisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualPisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtValorPisCofinsEntrada().setValor(BigDecimal.ZERO);
			this.getTxtPercentualOutrosImpostosCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorOutrosImpostosCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorLancamentoSpedCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorLancamentoSpedCustoDebito().setValor(BigDecimal.ZERO);
			
			this.getTxtPercentualOutrosValoresCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorOutrosValoresCusto().setValor(BigDecimal.ZERO);

			this.getTxtPercentualCustoAdicional().setValor(BigDecimal.ZERO);
			this.getTxtValorCustoAdicional().setValor(BigDecimal.ZERO);
			
			this.getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setValor(BigDecimal.ZERO);
			this.getTxtValorDiferencialIcmsAliquotaEntradaCusto().setValor(BigDecimal.ZERO);
		}
	}
	
	private void configuraComponentesTipoCalculoCusto(){
		if(getComboTipoValorCusto().getSelectedItem() == TipoValorCalculoCusto.CUSTO_MEDIO){
			enableDisableComponents((3 ^ 3) != 0, (3 & 5) != 0);
		}else{
			if(origemChamada != (5 >> 1)){
				enableDisableComponents( ! PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x3A5F & 0x47ED ), false );
			}else{
				getTxtPercentualOutrosImpostosCusto().setEnabled( !false  );
				getTxtValorOutrosImpostosCusto().setEnabled( !false );

				getTxtPercentualOutrosValoresCusto().setEnabled( !false  );
				getTxtValorOutrosValoresCusto().setEnabled( !false );
			}
		}

		getTxtPercentualDiferencialIcmsAliquotaEntradaCusto().setEnabled( getComboTipoValorCusto().getSelectedItem() != TipoValorCalculoCusto.CUSTO_MEDIO ? -(-1) != 0 : !!false );
	}
	
	 final UnicoNumberField getTxtPercentualReducaoICMSEntrada()
	{
	    if (txtPercentualReducaoICMSEntrada == null)
	    {
	        txtPercentualReducaoICMSEntrada = new UnicoNumberField( 0x6D & 0x1B, (4 >> 0) < (6 >> 3) ? (4 ^ 4) : -(-4), GerenciadorBackup.IIiiIiiiiIIii(""));
	        configurarCampoDigitavel(txtPercentualReducaoICMSEntrada);
	        txtPercentualReducaoICMSEntrada.setCasasDecimais(-(-4));
	    }
	    return txtPercentualReducaoICMSEntrada;
	}
}
