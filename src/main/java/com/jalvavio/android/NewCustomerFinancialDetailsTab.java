/*
 * Collects a new customer's credit number, bank, branch, account number and credit term on one tab
 * of the customer establishment flow, and copies them into a NewCustomerEstablishment when
 * FillCustomer is called. The user can pick a bank or branch from a spinner or type its code. Text
 * watchers on the code fields look up the typed code and move the matching spinner, and spinner
 * clicks write the chosen code back into the field. While those writes happen,
 * m_IsChangeBranchEditText is raised so the watchers ignore them. Choosing a bank reloads that
 * bank's branches and rebuilds the branch spinner's adapter.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalvavio.BL.Bank;
import com.jalvavio.BL.Branch;
import com.jalvavio.BL.CreditTerm;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;

public class NewCustomerFinancialDetailsTab extends CustomerDetailsTabActivity implements INewCustomerEstablisher
{
	
	private EditText m_CreditNumber, m_BankCodeEditText, m_BranchCodeEditText, m_AccountNumber;
	/**
	 * True only while code writes into the bank or branch code fields after a selection, so the
	 * text watchers skip the change instead of treating it as typing and running the lookup again.
	 */
	private boolean m_IsChangeBranchEditText = false;
	private CloseableSpinner m_BankSpinner, m_BranchSpinner, m_CreditTermsSpinner;	
	private List<Bank> m_Banks;
	private List<Branch> m_Branches;
	private List<CreditTerm> m_CreditTerms;
	private SpinnerWithCheckboxAdapter m_BanksAdapter, m_CreditTermsAdapter;
	protected CreditTerm m_SelectedCreditTerm;
	/**
	 * The bank whose code is in the bank field, or null when the typed code matches no bank. The
	 * branch watcher does nothing while this is null.
	 */
	private Bank m_SelectedBank = null;
	
	/**
	 * Set at the end of initReferences. Until then FillCustomer writes empty strings rather than
	 * reading views that have not been looked up.
	 */
	private boolean m_IsActivityCreated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_customer_financial_details_tab_layout );
		m_SelectedCreditTerm = null;
		initReferences();	
	}
	
	@Override
	protected void onResume() {		
		super.onResume();		
		((NewCustomerEstablishmentTabActivity)getParent()).SetBottomTitle( getString(R.string.finance_and_goals_review) );
	}
	
	private void initReferences() {
		
		m_CreditNumber		  	 = (EditText) findViewById( R.id.CreditNumber );
		m_BankCodeEditText	  	 = (EditText) findViewById( R.id.BankCodeEditText );
		m_BranchCodeEditText	 = (EditText) findViewById( R.id.BranchCodeEditText );
		m_AccountNumber		 	 = (EditText) findViewById( R.id.AccountNumber );
		
		m_BankSpinner		  	 = (CloseableSpinner)findViewById(R.id.BankSpinner);
		m_BranchSpinner		  	 = (CloseableSpinner)findViewById(R.id.BranchSpinner);
		m_CreditTermsSpinner	 = (CloseableSpinner)findViewById(R.id.CreditTermsSpinner);
		
		// Spinner clicks go through the same onBankSelected path used when a typed code matches a
		// bank.
		m_BanksAdapter = new SpinnerWithCheckboxAdapter( this, getBanks(), m_BankSpinner, false) { 

			@Override
			public void OnItemClick(int pos) {											
				onBankSelected(pos);				
			}
		};
		m_BankSpinner.setAdapter(m_BanksAdapter);	
		
		m_BankCodeEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Ignore changes made programmatically while a bank is being selected
				if (!m_IsChangeBranchEditText ) {
					// Any typed change to the bank code first resets the branch spinner to
					// position 0 and clears the branch code, because a chosen branch belongs to
					// the previous bank.
					if(m_SelectedBank != null && m_SelectedBank.getBranches().size() > 0){
						((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).setIsFirstTimeSelected(true);
						m_BranchSpinner.setSelection(0);
						((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).notifyDataSetChanged();
						m_BranchCodeEditText.setText("");						
					}						
					m_SelectedBank = null;						
					
					// Compares bank codes exactly against the trimmed text, so typing " 12 "
					// selects the bank whose code is "12". onBankSelected then rewrites the field
					// under the flag, so this watcher is not re-entered.
					for (int i=0; i< getBanks().size(); i++){
						if(getBanks().get(i).getCode().equals( s.toString().trim() )){
							m_BanksAdapter.setIsFirstTimeSelected(false);
							m_BankSpinner.setSelection(i);
							onBankSelected(i);							
							m_BanksAdapter.notifyDataSetChanged();
							break;
						}					
					}
					// When no code matches, m_SelectedBank stays null and the bank spinner goes
					// back to position 0 with setIsFirstTimeSelected(true).
					if(m_SelectedBank == null && getBanks().size() > 0){
						m_BanksAdapter.setIsFirstTimeSelected(true);
						m_BankSpinner.setSelection(0);
						m_BanksAdapter.notifyDataSetChanged();						
					}					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		m_BranchCodeEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Acts only on typed text and only once a bank is chosen. A matching branch code
				// moves the spinner and returns, leaving the typed text as it is.
				if (!m_IsChangeBranchEditText && m_SelectedBank != null) {					
					if(s.toString().trim().length()>0){		
						for (int i=0; i< m_SelectedBank.getBranches().size(); i++){
							if((m_SelectedBank.getBranches().get(i).getCode()).equals( s.toString().trim() )){
								((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).setIsFirstTimeSelected(false);
								m_BranchSpinner.setSelection(i);
								((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).notifyDataSetChanged();								
								return;
							}					
						}
						// An unknown branch code resets the branch spinner to position 0, the same
						// as an empty one does below.
						if(m_SelectedBank.getBranches().size() > 0){
							((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).setIsFirstTimeSelected(true);
							m_BranchSpinner.setSelection(0);
							((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).notifyDataSetChanged();										
						}			
					}else{
						if(m_SelectedBank.getBranches().size() > 0){
							((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).setIsFirstTimeSelected(true);
							m_BranchSpinner.setSelection(0);
							((SpinnerWithCheckboxAdapter)m_BranchSpinner.getAdapter()).notifyDataSetChanged();	
						}							
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		
		// The credit term spinner gets an adapter only when terms exist. Otherwise
		// m_SelectedCreditTerm stays null and FillCustomer writes an empty credit term id.
		m_CreditTerms = CreditTerm.get();
		if(m_CreditTerms.size()>0){
			m_CreditTermsAdapter = new SpinnerWithCheckboxAdapter( this, m_CreditTerms, m_CreditTermsSpinner, false) { 

				@Override
				public void OnItemClick(int pos) {						
					m_SelectedCreditTerm = m_CreditTerms.get(pos);						
				}
			};
			m_CreditTermsSpinner.setAdapter(m_CreditTermsAdapter);					
		}
								
		m_IsActivityCreated = true;		
	}

	/**
	 * The order matters: the branch adapter is rebuilt first, then both code fields are written
	 * under the flag so neither watcher reacts. m_SelectedBank is assigned last.
	 */
	protected void onBankSelected(int pos) {		
		setBranchedAdapter(pos);
		m_IsChangeBranchEditText = true;
		m_BankCodeEditText.setText(getBanks().get(pos).getCode());
		m_BranchCodeEditText.setText("");
		m_IsChangeBranchEditText = false;
		m_SelectedBank = getBanks().get(pos);
	}

	private void setBranchedAdapter(int pos){
		// Replaces m_Branches with the branches loaded for the chosen bank's code each time a bank
		// is selected.
		m_Branches = Branch.LoadBranches(getBanks().get(pos).getCode());
		SpinnerWithCheckboxAdapter adapter = new SpinnerWithCheckboxAdapter( this, m_Branches, m_BranchSpinner, false) { 

			@Override
			public void OnItemClick(int pos) {	
				// A branch click writes the branch code into its field under the flag. This
				// happens only while a bank is selected.
				if(m_BranchSpinner.getAdapter() != null && m_SelectedBank != null){
					Branch selectedBranch = (Branch)(m_BranchSpinner.getAdapter().getItem(pos));
					m_IsChangeBranchEditText = true;	
					m_BranchCodeEditText.setText(selectedBranch.getCode());
					m_IsChangeBranchEditText = false;
				}			
			}
		};
		m_BranchSpinner.setAdapter(adapter);
	}
	
	/**
	 * Loads the bank list on first use and keeps it for the life of the activity, so the watcher's
	 * repeated calls reuse one list.
	 */
	private List<Bank> getBanks() {
		if (m_Banks == null) {
			m_Banks = Bank.LoadBanks();
		}
		return m_Banks;
	}

	/**
	 * Copies the raw text of each field, not the spinner state. The credit term is written as its
	 * id, or as "" when none was clicked.
	 */
	@Override
	public void FillCustomer(NewCustomerEstablishment newCustomerEstablishment)
	{
		if(m_IsActivityCreated){
			newCustomerEstablishment.setCreditNumber(m_CreditNumber.getText().toString());
			newCustomerEstablishment.setBankCode(m_BankCodeEditText.getText().toString());
			newCustomerEstablishment.setBranchCode(m_BranchCodeEditText.getText().toString());
			newCustomerEstablishment.setAccountNumber(m_AccountNumber.getText().toString());
			newCustomerEstablishment.setCreditTermId(m_SelectedCreditTerm != null ? m_SelectedCreditTerm.getId() : "");
		}else{
			newCustomerEstablishment.setCreditNumber("");
			newCustomerEstablishment.setBankCode("");
			newCustomerEstablishment.setBranchCode("");
			newCustomerEstablishment.setAccountNumber("");
			newCustomerEstablishment.setCreditTermId("");
		}
		
	}

	@Override
	public boolean IsActivityCreated()
	{
		return m_IsActivityCreated;
	}

	@Override
	public boolean IsInsertedDataValid(Context context)
	{
		// This tab accepts any input, including all fields empty.
		return true;
	}

}
