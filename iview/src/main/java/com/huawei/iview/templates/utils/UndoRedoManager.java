package com.huawei.iview.templates.utils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * This is an Undo/Redo Manager, wrapping an UndoManager.<p>
 * It can be undo/redo key event and undo/redo history capacity adjust. 
 * 
 * <pre>
 * Here's a sample program with combine UndoRedoManager:
 * 		
 *     //Create text component contain a named Document ...
 * 		JTextPane textComponent = new JTextPane();
 * 		textComponent.setText("abc");
 * 		
 *    // Create undo/redo manager
 * 		UndoRedoManager undoRedoManager = new UndoRedoManager(textComponent,50,true);
 * 
 *    // Create button for undo and redo
 * 		JButton undo = new JButton("Undo");
 * 		undo.addActionListener(undoRedoManager.getUndoAction());
 * 
 * 		JButton redo = new JButton("Redo");
 * 		redo.addActionListener(undoRedoManager.getRedoAction());
 * </pre>
 */
public final class UndoRedoManager{
		
	private JTextComponent component = null;
	
	private UndoManager manager = new UndoManager();
	
	/** This is the default key map for undo with use '<b>ctrl Z</b>' */
	public static final KeyStroke DEFAULT_UNDO_KEY = KeyStroke.getKeyStroke("ctrl Z");
    
	/** This is the default key map for redo with use '<b>ctrl Y</b>' */
	public static final KeyStroke DEFAULT_REDO_KEY = KeyStroke.getKeyStroke("ctrl Y");
	
	private UndoAction undoAction = new UndoAction();

	private RedoAction redoAction = new RedoAction();
	
    /**
     * Constructs an UndoRedoManager return new instance.
     *
     * @param doc the document to source event from
     */
	public UndoRedoManager(Document doc){
		this.initlize(doc, -1);
	}

    /**
     * Constructs an UndoRedoManager return new instance, with maximun undo/redo history capacity.
     *
     * @param doc the document to source event from
     * 
     * @param limit the maximun undo/redo history capacity
     * 
     * @see UndoManager#setLimit(int)
     */ 
	public UndoRedoManager(Document doc,int limit){
		this.initlize(doc, limit);
	}
	
    /**
     * Constructs an UndoRedoManager return new instance,
     * it uses the default undo/redo hot key. 
     * It same as new UndoRedoManager(component,-1,true);
     *
     * @param component the component whose document to source event from
     *  
     * @see #UndoRedoManager(JTextComponent, int, boolean)
     */  
	public UndoRedoManager(JTextComponent component){
		this(component,-1,true);
	}
	
    /**
     * Constructs an UndoRedoManager return new instance,
     * you can make it o use default undo/redo hot key.
     *
     * @param component the component whose document to source event from
     * 
     * @param limit the maximun undo/redo history capacity
     * 
     * @param useDefaultHotKey is use default undo/redo key for component
     *  
     * @see #DEFAULT_UNDO_KEY
     * @see #DEFAULT_REDO_KEY
     * @see #setLimit(int)
     * @see UndoManager#setLimit(int)
     */ 
	public UndoRedoManager(JTextComponent component,int limit,boolean useDefaultHotKey){
		// Null component is rejected before the document is read; the Document constructors leave
		// component null, so hot key setters then throw.
		if( component == null )
			throw new IllegalArgumentException("JTextComponent can't be null");
		
		this.initlize(component.getDocument(), limit);
		
		this.component = component;
		
		if( useDefaultHotKey ){
			// Actions go into the component's default input map, which applies while the component
			// has focus.
			this.setRedoHotKey(DEFAULT_REDO_KEY);
			this.setUndoHotKey(DEFAULT_UNDO_KEY);
		}
	} 
	
	/**
	 * Registers the listener before the limit is set; a limit of 0 or less keeps UndoManager's
	 * default limit.
	 */
	private void initlize(Document doc,int limit){
		if( doc == null )
			throw new IllegalArgumentException("Document can't be null");
		
		doc.addUndoableEditListener(new UndoableEditImplement());
				
		if( limit > 0 )
			this.manager.setLimit(limit);
	}
	
    /**
     * Gets redo action
     *
     * @see RedoAction
     */
	public Action getRedoAction(){
		return this.redoAction ;
	}
	
    /**
     * Gets undo action 
     *
     * @see UndoAction
     */
	public Action getUndoAction(){
		return this.undoAction ;
	}
	
    /**
     * Set key map for redo 
     *
     * @param keyStroke hot key
     */
	public void setRedoHotKey(KeyStroke keyStroke){
		if( this.component == null )
			throw new IllegalStateException("JTextComponent is null, must use 'new UndoRedoManager(JTextComponent, ...,...)' to create instance.");
		
        // The KeyStroke is used as its own action key, so each key maps to one action and setting
        // it again replaces the last mapping.
        this.component.getInputMap().put(keyStroke, keyStroke);
        this.component.getActionMap().put(keyStroke, this.redoAction);	
	}
	
    /**
     * Set key map for undo 
     *
     * @param keyStroke hot key
     */	
	public void setUndoHotKey(KeyStroke keyStroke){
		if( this.component == null )
			throw new IllegalStateException("JTextComponent is null, must use 'new UndoRedoManager(JTextComponent, ...,...)' to create instance.");

        this.component.getInputMap().put(keyStroke, keyStroke);
        this.component.getActionMap().put(keyStroke, this.undoAction);	
	}
	
    /**
     * Clear hot key
     *
     * @param keyStroke hot key
     */
	public void removeHotKey(KeyStroke keyStroke){
		if( this.component == null )
			throw new IllegalStateException("JTextComponent is null, must use 'new UndoRedoManager(JTextComponent, ...,...)' to create instance.");

        this.component.getInputMap().remove(keyStroke);
        this.component.getActionMap().remove(keyStroke);	
	}
    /**
     * Call same method on the current manager
     * @param l the new limit
     * @see UndoManager#setLimit
     */
	public void setLimit(int l){
		this.manager.setLimit(l);
	}
	
    /**
     * Call same method on the current manager
     * @return the limit
     * @see UndoManager#getLimit
     */
	public int getLimit(){
		return this.manager.getLimit();
	}
	
	/**
     * Perform undo,the same to undoAction.undo();
     */
	public void undo(){
		this.undoAction.undo();
	}

	/**
     * Perform redo,the same to redoAction.redo();
     */
	public void redo(){
		this.redoAction.redo();
	}
	
/**
     * Call same method on the current manager
     * @return the <code>canUndo</code> flag
     * @see UndoManager#canUndo
     */	
	public boolean canUndo(){
		return this.manager.canUndo();
	}
	
    /**
     * Call same method on the current manager
     * @return the <code>canRedo</code> flag
     * @see UndoManager#canRedo
     */	
	public boolean canRedo(){
		return this.manager.canRedo();
	}
	
    /**
     * Call same method on the current manager
     * @see UndoManager#discardAllEdits()
     */
	public void discardAllEdits(){
		this.manager.discardAllEdits();
		// Both actions are refreshed so their enabled state follows the emptied history.
		this.undoAction.update();
		this.redoAction.update();
	}
	
	private final class UndoAction extends AbstractAction{
		
		public UndoAction(){
			this.update();
		}
		
		public void actionPerformed(ActionEvent e) {
			this.undo();
		}

		/**
		 * UndoManager.undo throws CannotUndoException when nothing can be undone; callers of
		 * undo() should check canUndo first.
		 */
		public void undo() {
			UndoRedoManager.this.manager.undo();
			UndoRedoManager.this.redoAction.update();
			this.update();
		}
		
		public void update(){
			if( UndoRedoManager.this.manager.canUndo() )
				this.setEnabled(true);
			else
				this.setEnabled(false);
		}
	}
	
	private final class RedoAction extends AbstractAction{
		public RedoAction(){
			this.update();
		}
		
		public void actionPerformed(ActionEvent e) {
			this.redo();
		}
		
		/**
		 * Throws CannotRedoException when nothing can be redone.
		 */
		public void redo(){
			UndoRedoManager.this.manager.redo();
			UndoRedoManager.this.undoAction.update();
			this.update();	
		}
		
		public void update(){
			if( UndoRedoManager.this.manager.canRedo() )
				this.setEnabled(true);
			else
				this.setEnabled(false);
		}
	}
	
	private final class UndoableEditImplement implements UndoableEditListener{

		public void undoableEditHappened(UndoableEditEvent e) {
			// A new edit clears the redo history in UndoManager, so both actions are refreshed.
			UndoRedoManager.this.manager.addEdit(e.getEdit());
			UndoRedoManager.this.undoAction.update();
			UndoRedoManager.this.redoAction.update();
		}
		
	}
	
	public static void main(String[] args){
		
	}
}
