/*
 * Parameter window for the audit report, with a period, a user, a layout, a table, an SQL command
 * and a partial text. It also offers a choice between SQL auditing and record auditing when
 * AuditoriaRegistroCommonRN enables record auditing. Each component is created lazily by its
 * getter, so the form, the listeners and executar share one instance. executar calls one of two
 * AuditoriaRelatorio.getRelatorio overloads, depending on that choice.
 */
package br.telnerio.desktop.modulo.ferramentas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ComandoSQL;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.ferramentas.relatorio.AuditoriaRelatorio;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.time.LocalDateTime;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;

public class AuditoriaRelatorioView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 7984244900475991516L;
	
	private UnicoRadioButton rbAuditoriaSQL;
	private UnicoRadioButton rbAuditoriaRegistro;
	private UnicoEnumComboBox<ComandoSQL> cbxComando;
	private UnicoComboBox cbxLayout;
	private UnicoAutoCompletionComboBox cbxUsuario;
	private UnicoTextField textTabela;
	private UnicoTextField textTextoParcial;
	
	private UnicoPeriodoComponente editPeriodo;
	
	public AuditoriaRelatorioView() {
		 // (4^5) is 1, so the third argument is true.
		 super(null, AtualizacaoBase.IIiiIiiiiIIii(""),(4^5)!=0);
		
		// 5>>3 is 0, so the period starts at hour 0, minute 0 and second 0 of today and ends at
		// 23:59:59 of today.
		LocalDateTime dataTimeIni = DataHoraFactory.getDataHora().withHour(0).withMinute(5>>3).withSecond(5>>3);
		
		LocalDateTime dataTimeFim = DataHoraFactory.getDataHora().withHour(23).withMinute(59).withSecond(59);
		
		getEditPeriodo().setDataHoraInicial(dataTimeIni);
		getEditPeriodo().setDataHoraFinal(dataTimeFim);

		getCbxComando().add(Arrays.asList(null, 3&4));
		
		setComponenteDefault( getEditPeriodo() );
	}	
	
	
	private void cbxLayoutActionPerformed(){
		boolean aberto = false;
		// 5>>3 is 0: only the first layout enables the command and table fields; any other index
		// disables them.
		if ( this.cbxLayout.getSelectedIndex()==5>>3 ){
			aberto=-(-1)!=0;
		}
		// atualizarCampos also sets the command field's enabled state, so whichever listener ran
		// last decides it.
		getCbxComando().setEnabled( aberto );
		getTextTabela().setEnabled( aberto );
	}

	private UnicoPeriodoComponente getEditPeriodo(){
		if ( this.editPeriodo==null )
			this.editPeriodo = new UnicoPeriodoComponente( true );
		return this.editPeriodo;
	}
	
	private UnicoTextField getTextTabela() {
		if ( this.textTabela==null ){
			this.textTabela = new UnicoTextField( 200, GerenciadorBackup.IIiiIiiiiIIii("") );
		}
		return this.textTabela;
	}

	private UnicoTextField getTextTextoParcial() {
		if ( this.textTextoParcial==null ){
			this.textTextoParcial = new UnicoTextField( 1000, AtualizacaoBase.IIiiIiiiiIIii("") );
		}
		return this.textTextoParcial;
	}
	
	private UnicoEnumComboBox<ComandoSQL> getCbxComando() {
		if (this.cbxComando == null) {
			this.cbxComando = new UnicoEnumComboBox<ComandoSQL>( ComandoSQL.class, GerenciadorBackup.IIiiIiiiiIIii("") );	
		}
		return this.cbxComando;
	}

	private UnicoAutoCompletionComboBox getCbxUsuario() {
		if ( this.cbxUsuario==null ){
			this.cbxUsuario = new UnicoAutoCompletionComboBox( AtualizacaoBase.IIiiIiiiiIIii(""), null );
			this.cbxUsuario.setRegraNegocio( UsuarioRN.getInstance() );
		}
		return this.cbxUsuario;
	}
	
	private UnicoComboBox getCbxLayout() {
		if (this.cbxLayout == null) {
			this.cbxLayout = new UnicoComboBox("");
			cbxLayout.setModel( new DefaultComboBoxModel<String>( 
										new String[] { GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("") } ) );
			// The listener is added inside the null check, so it is registered once.
			cbxLayout.addActionListener( e -> cbxLayoutActionPerformed() );
		}
		return this.cbxLayout;
	}
	
	public UnicoRadioButton getRbAuditoriaSQL() {
		if ( this.rbAuditoriaSQL==null ){
			this.rbAuditoriaSQL = new UnicoRadioButton(AtualizacaoBase.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
			// 3>>1 is 1, so SQL auditing starts selected.
			this.rbAuditoriaSQL.setSelected( 3>>1!=0 );
			this.rbAuditoriaSQL.addActionListener(e -> atualizarCampos());
		}
		return this.rbAuditoriaSQL;
	}

	public UnicoRadioButton getRbAuditoriaRegistro() {
		if ( this.rbAuditoriaRegistro==null ){
			this.rbAuditoriaRegistro = new UnicoRadioButton(AtualizacaoBase.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""));
			this.rbAuditoriaRegistro.addActionListener(e -> atualizarCampos());
		}
		return this.rbAuditoriaRegistro;
	}	
	private void atualizarCampos(){
		// The command and layout fields follow the SQL radio button; when record auditing is
		// chosen, both are disabled.
		getCbxComando().setEnabled(getRbAuditoriaSQL().isSelected());
		getCbxLayout().setEnabled(getRbAuditoriaSQL().isSelected());
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// If no user is chosen, usr stays null and null is passed to the report.
		Long tempValue = getCbxUsuario().getValorLong();
		Usuario usr = null;
		
		if (tempValue != null){
			usr = UsuarioRN.getInstance().buscarPorId(tempValue);
		}
		
		boolean sql = true;
		
		// When record auditing is off, the radio buttons are never added to the form, so the SQL
		// report is always used.
		if ( AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro() ){
			sql = getRbAuditoriaSQL().isSelected();
		}
		if ( sql ){
			// Only the SQL overload receives the selected ComandoSQL and the layout index; the
			// record branch omits both.
			return (new AuditoriaRelatorio().getRelatorio( this.getSaidaRelatorio(),
					getEditPeriodo().getDataHoraInicial(), getEditPeriodo().getDataHoraFinal(),
					usr, getTextTextoParcial().getValorString(),
					(ComandoSQL)getCbxComando().getSelectedItem(), getTextTabela().getText(), getCbxLayout().getSelectedIndex() ));
		}
		else{
			return (new AuditoriaRelatorio().getRelatorio( this.getSaidaRelatorio(),
					getEditPeriodo().getDataHoraInicial(), getEditPeriodo().getDataHoraFinal(),
					usr, getTextTextoParcial().getValorString(),
					getTextTabela().getText() ));
		}
	}
	
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel<?> formPanel = new UnicoFormPanel<>();

		// Same condition as in executar, so the radio choice is shown only when it is actually
		// read.
		if ( AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro() ){
			UnicoButtonGroup group = new UnicoButtonGroup(AtualizacaoBase.IIiiIiiiiIIii(""));
			// The last argument is false for the first button (5>>3 is 0) and true for the second.
			group.addRadioButton( GerenciadorBackup.IIiiIiiiiIIii(""), this.getRbAuditoriaSQL(), 30, 5>>3!=0 );
			group.addRadioButton( AtualizacaoBase.IIiiIiiiiIIii(""), this.getRbAuditoriaRegistro(), 35, -(-1)!=0 );
			formPanel.add( GerenciadorBackup.IIiiIiiiiIIii(""), group, -(-1)!=0 );
		}

		UnicoForm form = new UnicoForm( AtualizacaoBase.IIiiIiiiiIIii("") );
		
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getCbxUsuario(), 50, false, 1>-1);
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getCbxLayout(), 50, false, 3<=3);
		// 3>>2 is 0 and 1-1 is 0, so the fifth argument is false and the sixth true, as for the
		// other fields.
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getTextTabela(), 50, 3>>2!=0, 1-1>-1);
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getCbxComando(), 20, false, 2>1);
		form.addFormComponente(GerenciadorBackup.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getTextTextoParcial(), 100, false, true);
		
		formPanel.add(GerenciadorBackup.IIiiIiiiiIIii(""), form, -(-1)!=0);
		return formPanel;
	}	
}
