/*
 * Runs the deletion of one uid's row on the store's worker thread by calling UserStore.deleteUser.
 */
package com.pelmevo.gamesdk.storage;

class DeleteUserTask extends Thread{

    final UserStore store;
    final String uid;

    DeleteUserTask(UserStore store,String uid){
        this.store = store;
        this.uid = uid;

    }
    @Override
    public void run() {
        store.deleteUser(uid);
    }
}
