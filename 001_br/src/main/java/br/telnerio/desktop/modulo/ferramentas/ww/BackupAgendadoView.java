package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.PanelAgendamento;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.PanelStatusAgendamento;

import java.awt.Dimension;

/**
 * Painel onde as opções de agendamento e personalização do backup agendado
 *          serão feitas.
 */
public class BackupAgendadoView extends UnicoFormPanel {

    private BackupAgendado backupAgendado;

    private PanelAgendamento panelAgendamento;

    private PanelStatusAgendamento panelStatusBackup;

    private UnicoDiretorioComponente txtDiretorio1;

    private UnicoDiretorioComponente txtDiretorio2;

    private UnicoCheckBox chkIncluirDataHoraBkp1;

    private UnicoCheckBox chkIncluirDataHoraBkp2;

    private UnicoCheckBox chkIncluirRazaoSocialBkp1;

    private UnicoCheckBox chkIncluirRazaoSocialBkp2;

    private UnicoCheckBox chkExcluirAuditoriaBkp1;

    private UnicoCheckBox chkExcluirAuditoriaBkp2;

    private UnicoNumberField txtDiasManterBackup1;

    private UnicoNumberField txtDiasManterBackup2;

    private UnicoCheckBox chkConsiderarTamanhoMenorErroBkp1;

    private UnicoCheckBox chkConsiderarTamanhoMenorErroBkp2;

    private UnicoCheckBox chkBackupParaTelnerio;
    
    private boolean chkExcluirAuditoriaBkp1Aux;
    
    private boolean chkExcluirAuditoriaBkp2Aux;
    
    private boolean chkConsiderarTamanhoMenorErroBkp1Aux;
    
    private boolean chkConsiderarTamanhoMenorErroBkp2Aux;

    /**
     * Construtor da classe.
     */
    BackupAgendadoView() {
        initComponents();
    }
    
    /**
     * Inicializa os componentes.
     */
    private void initComponents() {
    	buscaBackupAgendado();
        add(ImpressaoOSUtil.IIiiIiiiiIIii(("")), getPanelAgendamento(), true);
        add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), getFormDestino1(), true);
        add(ImpressaoOSUtil.IIiiIiiiiIIii(("")), getFormDestino2(), true);
        buscarValoresPropriedades();
    }

    /**
	 * Método utilizado para buscar os valores das propriedades dos checkbox que são armazenados por filial
	 */
    public void buscarValoresPropriedades() {
    	// buscando o valor das propriedades
    	chkExcluirAuditoriaBkp1Aux = PropriedadeRN.getInstance().
        getPropriedadeBoolean(Contexto.getInstance().getFilial(), 675);
    	chkExcluirAuditoriaBkp2Aux = PropriedadeRN.getInstance().
	    getPropriedadeBoolean(Contexto.getInstance().getFilial(), 687);
    	chkConsiderarTamanhoMenorErroBkp1Aux = PropriedadeRN.getInstance().
	    getPropriedadeBoolean(Contexto.getInstance().getFilial(), 692);
    	chkConsiderarTamanhoMenorErroBkp2Aux = PropriedadeRN.getInstance().
	    getPropriedadeBoolean(Contexto.getInstance().getFilial(), 693);
        
        // Local onde será armazenado o backup agendado
        getTxtDiretorio1().setValor((String)PropriedadeRN.getInstance().
                getPropriedade(Contexto.getInstance().getFilial(), 18));

        // Incluir no nome do backup a data e hora da execução
        getChkIncluirDataHoraBkp1().setValor(PropriedadeRN.getInstance().
                getPropriedadeBoolean(Contexto.getInstance().getFilial(), 670));

        // Incluir no nome do backup a Razão Social da Empresa
        getChkIncluirRazaoSocialBkp1().setValor(PropriedadeRN.getInstance().
                getPropriedadeBoolean(Contexto.getInstance().getFilial(), 672));
        
        // Excluir dados de auditoria (log)
        getChkExcluirAuditoriaBkp1().setValor((chkExcluirAuditoriaBkp1Aux));
        
        // Backup será considerado falho se o tamanho do último for menor
        getChkConsiderarTamanhoMenorErroBkp1().setValor(chkConsiderarTamanhoMenorErroBkp1Aux);
        
    	// Número de dias para se manter o backup
        getTxtDiasManterBackup1().setValor(PropriedadeRN.getInstance().
                getPropriedadeInt(Contexto.getInstance().getFilial(), 674));
        
        getTxtDiretorio2().setValor((String) PropriedadeRN.getInstance().
                getPropriedade(Contexto.getInstance().getFilial(), 669));

        // Incluir no nome do backup a data e hora da execução
        getChkIncluirDataHoraBkp2().setValor(PropriedadeRN.getInstance().
                getPropriedadeBoolean(Contexto.getInstance().getFilial(), 671));

        // Incluir no nome do backup a Razão Social da Empresa
        getChkIncluirRazaoSocialBkp2().setValor(PropriedadeRN.getInstance().
                getPropriedadeBoolean(Contexto.getInstance().getFilial(), 673));
        
        // Excluir dados de auditoria (log)
        getChkExcluirAuditoriaBkp2().setValor(chkExcluirAuditoriaBkp2Aux);
        
        getChkConsiderarTamanhoMenorErroBkp2().setValor(chkConsiderarTamanhoMenorErroBkp2Aux);
        
        // Número de dias para se manter o backup
        getTxtDiasManterBackup2().setValor(PropriedadeRN.getInstance().
                getPropriedadeInt(Contexto.getInstance().getFilial(), 686));
    }
    
    /**
     * Retorna o painel de agendamento.
     *
     * @return Painel de agendamento
     */
    public PanelAgendamento getPanelAgendamento() {
        if (panelAgendamento == null) {
            panelAgendamento = new PanelAgendamento(getPanelStatus(), backupAgendado);
        }
        return panelAgendamento;
    }

    /**
     * Retorna o objeto responsável pela exibição do status do agendamento.
     *
     * @return panelStatus
     */
    private PanelStatusAgendamento getPanelStatus() {
        if (panelStatusBackup == null) {
            panelStatusBackup = new PanelStatusAgendamento(backupAgendado,
                    BackupAgendadoCommonRN.getInstance()
                            .getMensagemUsuario(backupAgendado),
                    new Dimension(600, 50));
        }

        return panelStatusBackup;
    }

    /**
     * Monta e retorna o primeiro formulário das opções de configuração do
     *          backup.
     *
     * @return Formulário montado
     */
    private UnicoForm getFormDestino1() {
    	BackupAgendadoView internal = this;
        final UnicoForm form = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));

        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), 
        		internal.getTxtDiretorio1(), 70, true);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), "", internal.getChkIncluirDataHoraBkp1(), 70, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), "", internal.getChkIncluirRazaoSocialBkp1(), 70, true);
        //	Fixar mensagem da Auditoria
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), "", internal.getChkExcluirAuditoriaBkp1(), 70, true);
        //	Fixar mensagem considerar tamanho menor como erro
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), "", internal.getChkConsiderarTamanhoMenorErroBkp1(), 70, true);
        
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), 
        		internal.getTxtDiasManterBackup1(), 10, false);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")),
                true);

        // Opção que, quando marcada, desabilita o segundo destino
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), "",  
        		internal.getChkBackupParaTelnerio(), 70, true);
        return form;
    }

    /**
     * Monta e retorna o segundo formulário das opções de configuração do
     *          backup.
     *
     * @return Formulário montado
     */
    private UnicoForm getFormDestino2() {
    	BackupAgendadoView internal = this;
        final UnicoForm form = new UnicoForm(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii((""))); 

        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), 
        		 internal.getTxtDiretorio2(), 70, true);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), "", 
        		 internal.getChkIncluirDataHoraBkp2(), 70, true);
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), "", 
        		 internal.getChkIncluirRazaoSocialBkp2(), 70, true);
        //	Fixar mensagem da Auditoria
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), "", 
        		 internal.getChkExcluirAuditoriaBkp2(), 70, true);
        //	Fixar mensagem considerar tamanho menor como erro
        form.addFormComponente(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), "", 
        		 internal.getChkConsiderarTamanhoMenorErroBkp2(), 70, true);
        
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")), 
        		 internal.getTxtDiasManterBackup2(), 10, false);
        form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(("")), new UnicoLabel(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")),
                true);

        return form;
    }
    
    /**
     * Retorna o componente que seleciona o diretório de armazenamento do
     *          backup 1.
     *
     * @return Componente para seleção de diretório
     */
    public UnicoDiretorioComponente getTxtDiretorio1() {
        if (txtDiretorio1 == null) {
            txtDiretorio1 = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.DIRETORIO, 
            		ImpressaoOSUtil.IIiiIiiiiIIii(("")),  5 >> 3 != 0);
            txtDiretorio1.setObrigatorio(5 >> 2 != 0);
        }
        return txtDiretorio1;
    }
    
    /**
     * Retorna o componente que seleciona o diretório de armazenamento do
     *          backup 2.
     *
     * @return Componente para seleção de diretório
     */
    public UnicoDiretorioComponente getTxtDiretorio2() {
        if (txtDiretorio2 == null) {
            txtDiretorio2 = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.DIRETORIO, 
            		ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")),  3 >> 2 != 0);
        }
        return txtDiretorio2;
    }

    /**
     * Atualiza mensagem exibida ao usuário e armazena os parâmetros
     *          informados após as modificações executadas.
     */
    public void atualizaMensagemUsuario() {
    	final BackupAgendadoView internal = this;
        String mensagemUsuario = BackupAgendadoCommonRN.getInstance()
                .getMensagemUsuario(internal.backupAgendado);
        internal.getPanelStatus().setMensagemStatus(mensagemUsuario);
    }

    /**
     * Busca o agendamento e atribui o mesmo ao objeto backupAgendado.
     */
    public void buscaBackupAgendado() {
        backupAgendado = BackupAgendadoRN.getInstance().buscaBackupAgendado();
    }

    /**
     * Configura a borda do painel de status conforme o status do agendamento.
     */
    public void configuraBordaPanel() {
    	BackupAgendadoView internal = this;
    	StatusAgendamento status = StatusAgendamento.INATIVO;
        if (internal.backupAgendado != null) {
        	status = internal.backupAgendado.getStatus();
        }
        internal.getPanelStatus().configuraBorda(status.getPaleta().getCor());
    }

    /**
	 * Método responsável por retornar/instanciar o checkbox no formulário.
	 */
    public UnicoCheckBox getChkIncluirDataHoraBkp1() {
    	if(chkIncluirDataHoraBkp1 == null){
    		chkIncluirDataHoraBkp1 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
        			ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
        	
        	// Somente será possível informar o número de dias para se manter o backup,
        	// caso a inclusão de data e hora estiver habilitada
        	chkIncluirDataHoraBkp1.addActionListener(e -> {
        			getTxtDiasManterBackup1().setEnabled(chkIncluirDataHoraBkp1.isSelected());
        			
        			if (!chkIncluirDataHoraBkp1.isSelected()) {
        				getTxtDiasManterBackup1().setValor(3 >> 2);
        			}
        		});
    	}
		return chkIncluirDataHoraBkp1;
	}
    
    public UnicoCheckBox getChkIncluirDataHoraBkp2() {
    	if(chkIncluirDataHoraBkp2 == null){
    		chkIncluirDataHoraBkp2 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
        			ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
        	
        	// Somente será possível informar o número de dias para se manter o backup,
        	// caso a inclusão de data e hora estiver habilitada
        	chkIncluirDataHoraBkp2.addActionListener(e -> {
  				getTxtDiasManterBackup2().setEnabled(chkIncluirDataHoraBkp2.isSelected());
  				
  				if (!chkIncluirDataHoraBkp2.isSelected()) {
  					getTxtDiasManterBackup2().setValor(3 ^ 3);
  				}
  			});
    	}
		return chkIncluirDataHoraBkp2;
	}
    
	/**
	 * Método responsável por retornar/instanciar o checkbox no formulário.
	 */
    public UnicoCheckBox getChkIncluirRazaoSocialBkp1() {
    	if(chkIncluirRazaoSocialBkp1 == null){
    		chkIncluirRazaoSocialBkp1 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
        			ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
    	return chkIncluirRazaoSocialBkp1;
	}
    
    public UnicoCheckBox getChkIncluirRazaoSocialBkp2() {
    	if(chkIncluirRazaoSocialBkp2 == null){
    		chkIncluirRazaoSocialBkp2 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
        			ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
    	return chkIncluirRazaoSocialBkp2;
	}
    
	/**
	 * Método responsável por retornar/instanciar o checkbox no formulário.
	 */
    public UnicoCheckBox getChkExcluirAuditoriaBkp1() {
    	if(chkExcluirAuditoriaBkp1 == null){
    		chkExcluirAuditoriaBkp1 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
    				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
		return chkExcluirAuditoriaBkp1;
	}

    public UnicoCheckBox getChkExcluirAuditoriaBkp2() {
    	if(chkExcluirAuditoriaBkp2 == null){
    		chkExcluirAuditoriaBkp2 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
    				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
		return chkExcluirAuditoriaBkp2;
	}
    
	/**
	 * Método responsável por retornar/instanciar o campo texto onde o
	 * usuário informará o número de dias para se manter o backup.
	 */
    public UnicoNumberField getTxtDiasManterBackup1() {
    	if(txtDiasManterBackup1 == null){
    		txtDiasManterBackup1 = new UnicoNumberField("",  
        			ImpressaoOSUtil.IIiiIiiiiIIii(((""))));
        	txtDiasManterBackup1.setComportamentoAtual(1 ^ 3);
    	}
		return txtDiasManterBackup1;
	}
    
    public UnicoNumberField getTxtDiasManterBackup2() {
    	if(txtDiasManterBackup2 == null){
    		txtDiasManterBackup2 = new UnicoNumberField("",  
        			ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(((""))));
        	txtDiasManterBackup2.setComportamentoAtual(5 >> 1);
    	}
		return txtDiasManterBackup2;
	}
	/**
	 * Método responsável por retornar/instanciar o checkbox no formulário.
	 * <br>Este checkbox é responsável por definir se o tamanho do backup anterior 
	 * será comparado com o do atual.
	 */
    public UnicoCheckBox getChkConsiderarTamanhoMenorErroBkp1() {
    	if(chkConsiderarTamanhoMenorErroBkp1 == null){
    		chkConsiderarTamanhoMenorErroBkp1 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
    				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
		return chkConsiderarTamanhoMenorErroBkp1;
	}

    public UnicoCheckBox getChkConsiderarTamanhoMenorErroBkp2() {
    	if(chkConsiderarTamanhoMenorErroBkp2 == null){
    		chkConsiderarTamanhoMenorErroBkp2 = new UnicoCheckBox(ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
    				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
    	}
		return chkConsiderarTamanhoMenorErroBkp2;
	}
	
    /**
     * <b>ATENÇÃO:</b> Este método só deverá ser chamado APÓS os componentes do formulário
     * serem alimentados pelos valores inseridos pelo USUÁRIO.
     * <br>Caso as propriedades armazenadas de ambas as opções estejam marcadas, retorna FALSO;
     * <br>caso contrário, retorna VERDADEIRO quando ambos os checkbox estiverem marcados.
     * @return se o último tamanho do backup deverá ser ignorado
     */
    public boolean getIgnoraUltimoTamanhoBackup1(){
    	boolean ignorar = false;
    	if(chkConsiderarTamanhoMenorErroBkp1Aux && chkExcluirAuditoriaBkp1Aux){
    		ignorar = 3 >> 2 != 0;
    	}
    	else{
    		if(getChkConsiderarTamanhoMenorErroBkp1().getValorBoolean()
            		&& getChkExcluirAuditoriaBkp1().getValorBoolean()){
                	ignorar = -(-1) != 0; 
                }
    	}
    	return ignorar;
	}
	
    public boolean getIgnoraUltimoTamanhoBackup2(){
    	boolean ignorar = false;
    	if(chkConsiderarTamanhoMenorErroBkp2Aux && chkExcluirAuditoriaBkp2Aux){
    		ignorar = 3 >> 2 != 0;
    	}
    	else{
    		if(getChkConsiderarTamanhoMenorErroBkp2().getValorBoolean()
            		&& getChkExcluirAuditoriaBkp2().getValorBoolean()){
                	ignorar = -(-1) != 0; 
                }
    	}
    	return ignorar;
	}
	
    public UnicoCheckBox getChkBackupParaTelnerio() {
		if(chkBackupParaTelnerio == null){
			chkBackupParaTelnerio = new UnicoCheckBox(
					ImpressaoOSUtil.IIiiIiiiiIIii(("")),  
	    				ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(("")));
			
			chkBackupParaTelnerio.addActionListener(e -> {
				if(!chkBackupParaTelnerio.isSelected()) {
					buscarValoresPropriedades();
				}
				habilitarDestino2(!chkBackupParaTelnerio.isSelected());
			});
		}
    	return chkBackupParaTelnerio;
	}

	private void habilitarDestino2(boolean habilitado) {
		boolean habilitar = habilitado;
		getTxtDiretorio2().setEnabled(habilitar);
		getChkIncluirDataHoraBkp2().setEnabled(habilitar);
		getChkIncluirRazaoSocialBkp2().setEnabled(habilitar);
		getChkExcluirAuditoriaBkp2().setEnabled(habilitar);
		getChkConsiderarTamanhoMenorErroBkp2().setEnabled(habilitar);
		
		getTxtDiasManterBackup2().setEnabled(getChkIncluirDataHoraBkp2().isSelected());
	}
    
}
